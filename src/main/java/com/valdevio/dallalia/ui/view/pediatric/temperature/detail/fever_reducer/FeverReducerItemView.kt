/*
 * Shows one FeverReducer entry in a list cell, or a placeholder layout when the bound data is
 * anything else, and lets the user bookmark or unbookmark it. setData stores the item in
 * feverReducer and fills the title, type, image and bookmark state from it. A tap on the bookmark
 * button flips the button's selection at once, then sends an add or remove request chosen by the
 * new state. Success shows a toast and pushes the item through its updateSubject. Failure sets the
 * button back to its earlier state and shows the error through the hosting BaseActivity.
 */
package com.valdevio.dallalia.ui.view.pediatric.temperature.detail.fever_reducer

import databinding.FeverReducerItemBinding
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.BaseActivity
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.FeverReducerType
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import loader.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import item.ItemData
import permission.runWithPermission
import image.ImageOptions
import util.ErrorHandler
import util.ToastUtil

class FeverReducerItemView @JvmOverloads constructor(context: Context)
    : ItemView(context) {

    /**
     * Inflated with attachToRoot set to true, so the layout becomes this view's own child.
     */
    private val binding: FeverReducerItemBinding =
        FeverReducerItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only setData assigns this, and only for FeverReducer data, so any other data leaves the
     * earlier item in place.
     */
    private var feverReducer: FeverReducer? = null

    init {
        applyDefaultLayoutParams()

        binding.bookmarkButton.setOnClickListener { v ->
            v.handleOnClick(context, this)
        }
    }

    private fun View.handleOnClick(context: Context, view: FeverReducerItemView) {
        context.runWithPermission({
            // The selection flips before the request is sent, and the flipped value picks the
            // call: an unselected button becomes selected and leads to requestAddBookmark. The
            // failure handlers undo this flip.
            view.binding.bookmarkButton.isSelected = !view.binding.bookmarkButton.isSelected  // 즐겨찾기 변경
            view.feverReducer?.let { item ->
                when (view.binding.bookmarkButton.isSelected) {
                    // The item's id must be non-null here, because `!!` throws otherwise.
                    true -> view.requestAddBookmark(item.id!!, item.feverReducerName)
                    false -> view.requestRemoveBookmark(item.id!!, item.feverReducerName)
                }
            }
        })
    }

    // 즐겨찾기 요청이 성공했을때.
    private fun onBookmarkAdded() {
        ToastUtil.show(context, "즐겨찾기에 추가되었습니다.")
        // Sends the same item back through its updateSubject; the safe calls skip this when there
        // is no item or no subject.
        feverReducer?.updateSubject?.onNext(feverReducer)
    }

    // 즐겨찾기 요청이 실패했을때.
    private fun onBookmarkAddFailed(throwable: Throwable) {
        // Sets the button back to unselected, its state before the add attempt. The context must
        // be a BaseActivity for the cast to succeed.
        binding.bookmarkButton.isSelected = false
        (context as BaseActivity).showMessage(ErrorHandler.toMessage(throwable))
    }

    // 즐겨찾기 해제 요청이 성공했을때.
    private fun onBookmarkRemoved() {
        ToastUtil.show(context, "즐겨찾기가 해제되었습니다.")
        feverReducer?.updateSubject?.onNext(feverReducer)
    }

    // 즐겨찾기 해제 요청이 실패했을때.
    private fun onBookmarkRemoveFailed(throwable: Throwable) {
        // Sets the button back to selected, its state before the remove attempt.
        binding.bookmarkButton.isSelected = true
        (context as BaseActivity).showMessage(ErrorHandler.toMessage(throwable))
    }

    private fun setImage(url: String?) {
        // A null or empty URL hides the image view; any other value shows it and loads the image
        // with center crop.
        url.isNullOrEmpty().let { result ->
            when (result) {
                true -> binding.imageView.visibility = View.GONE
                false -> {
                    binding.imageView.visibility = View.VISIBLE
                    ImageLoader.with(context)
                        .load(url)
                        .d()
                        .k(ImageOptions.centerCrop)
                        .into(binding.imageView)
                }
            }
        }
    }

    /**
     * FeverReducer data gets the content layout; null or any other ItemData gets the placeholder.
     */
    private fun setLayout(data: ItemData?) {
        if (data is FeverReducer) {
            binding.container.setBackgroundResource(R.drawable.selector_clear_key_color20)
            binding.placeholderView.visibility = View.GONE
            binding.detailView.visibility = View.VISIBLE
            binding.titleView.visibility = View.VISIBLE
            binding.typeView.visibility = View.VISIBLE
        } else {
            binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.point_gray_fbfcfd))
            binding.placeholderView.visibility = View.VISIBLE
            binding.detailView.visibility = View.GONE
            binding.titleView.visibility = View.GONE
            binding.typeView.visibility = View.GONE
        }
    }

    private fun setTitle(title: String?) {
        binding.titleView.text = title
    }

    private fun setType(type: FeverReducerType?) {
        // The text is cleared first, so a null type never leaves an earlier item's text on screen;
        // a type titled "A" is shown as "(A)".
        binding.typeView.text = null
        type?.let {
            binding.typeView.text = String.format("(%s)", type.title)
        }
    }

    @SuppressLint("CheckResult")
    fun requestAddBookmark(id: String, name: String?) {
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the UI handlers can safely touch views.
        Retro.instance.pediatricService.postFeverReducerBookmark(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onBookmarkAdded() },
                { onBookmarkAddFailed(it) }
            )
    }

    @SuppressLint("CheckResult")
    fun requestRemoveBookmark(id: String, name: String?) {
        Retro.instance.pediatricService.deleteFeverReducerBookmark(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onBookmarkRemoved() },
                { onBookmarkRemoveFailed(it) }
            )
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        setLayout(data)

        // Only FeverReducer data fills the fields; for any other data, only the placeholder layout
        // from setLayout applies.
        when (data) {
            is FeverReducer -> {
                feverReducer = data

                // The selection is set on both the root view and the container, so the container's
                // background selector follows it.
                isSelected = data.isSelected
                binding.container.isSelected = data.isSelected

                setTitle(data.feverReducerName)
                setType(data.feverReducerType)
                setImage(data.mainImage?.url)

                // The bookmark state is taken from the data each time it is bound, which replaces
                // any flip left over from an earlier item.
                binding.bookmarkButton.isSelected = data.bookmark

            }
        }
    }
}
