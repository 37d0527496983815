/*
 * A list item view that shows one family member's QR card. setData passes only FamilyItem values
 * to setFamilyData, which fills in the name, badge and favorite state, wires both click handlers
 * and hides the QR image container. Tapping the unselected favorite button opens a confirmation
 * dialog. On confirm, onFavoriteConfirmed stores the id in QrCodeFavorites, selects the button and
 * notifies the listener. The create area logs an analytics event and hands the item to the
 * listener. setQRImage loads a transformed bitmap and, on either success or failure, hides the
 * progress bar.
 */
package com.valdevio.dallalia.ui.view.qrcode

import databinding.QrCodeCardBinding

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.qrcode.QrCodeFavorites
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

import imageloader.ImageLoader

import io.reactivex.disposables.CompositeDisposable

import items.ItemData

import imagelistener.ImageListener

import imagetarget.ImageTarget

import imageoptions.ImageOptions

import analytics.Analytics

import base.BaseActivity

import bitmaps.BitmapTransforms

import family.FamilyItem

class QrCodeCardView : ItemView {

    /**
     * Inflating with attach set to true adds the layout's root as a child of this view during
     * construction, so every binding field is usable from the first setData call.
     */
    private val binding = QrCodeCardBinding.inflate(LayoutInflater.from(context), this, true)
    private val disposables = CompositeDisposable()
    /**
     * Every callback uses `?.`, so while no listener is set, taps still log analytics or save a
     * favorite but nobody is notified.
     */
    var listener: ActionListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    interface ActionListener {
        fun onCreateQrClick(item: FamilyItem)
        fun onFavoriteSaved(userId: String)
    }

    private fun setFamilyData(item: FamilyItem) {
        val userId = item.id
        val userName = item.name

        setFavoriteBtnState(userId)
        setFavoriteClickListener(userId, userName)
        setUserName(userName)
        // Always passes false here, so a card filled from a FamilyItem always shows the family
        // badge.
        setFamilyBadge(false)
        setCreateQrCodeClickListener(item)
        // INVISIBLE hides the image but keeps its space in the layout, so the card does not resize
        // when the image later becomes visible.
        setQrCodeImageContainerVisibility(View.INVISIBLE)
    }

    private fun setFamilyBadge(isDefault: Boolean) {
        val imageId =
            if (isDefault) R.drawable.ic_badge_user else R.drawable.ic_badge_family
        binding.familyBadge.setImageResource(imageId)
    }

    private fun setCreateQrCodeClickListener(item: FamilyItem) {
        binding.createQrLayout.apply {
            setOnClickListener {
                Analytics.logEvent("qrcode_create")
                listener?.onCreateQrClick(item)
            }
        }
    }

    private fun setUserName(name: String) {
        binding.userName.text = name
    }

    private fun setFavoriteBtnVisibility(visible: Boolean) {
        binding.favoriteButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setFavoriteBtnState(id: String) {
        // Reading the stored favorite on every setData keeps a recycled view from showing the
        // previous item's selection.
        binding.favoriteButton.isSelected = QrCodeFavorites.hasFavoriteUserIdFromPref(id)
    }

    fun setFavoriteClickListener(userId: String, userName: String) {
        binding.favoriteButton.setOnClickListener {
            // Taps on an already selected button do nothing, so this view can set a favorite but
            // never clear one.
            if (!it.isSelected) showFavoriteConfirmDialog(it, userId, userName)
        }
    }

    /**
     * Casts the context to BaseActivity, so it throws ClassCastException if the view was inflated
     * with any other context.
     */
    fun showFavoriteConfirmDialog(button: View, userId: String, userName: String) {
        (context as BaseActivity).showDialog(
            "대표 QR진료카드 등록",
            String.format("[%s] QR진료카드를 대표 카드로 설정할까요?", userName),
            "확인",
            { onFavoriteConfirmed(userId, button, this) },
            "취소"
        )
    }

    private fun setQrCodeImageContainerVisibility(visibility: Int) {
        binding.qrCodeImageContainer.visibility = visibility
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        // Any other data type, including null, leaves the view showing whatever it was bound to
        // before.
        when (data) {
            is FamilyItem -> this.setFamilyData(data)
            else -> return
        }
    }

    override fun onDetachedFromWindow() {
        // `clear` disposes the pending subscriptions but keeps the container usable if the view is
        // attached again.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun setQRImage(bitmap: Bitmap) {
        context.run {
            // `this` inside `run` is the view's context, which the loader is bound to; the bitmap
            // is passed through BitmapTransforms.transform with 10 before loading.
            ImageLoader.with(this)
                .asBitmap()
                .load(BitmapTransforms.transform(bitmap, 10))
                .k(ImageOptions.DEFAULT)
                .listener(object : ImageListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: ImageTarget<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the container stays hidden, while the progress bar is still
                        // removed so it does not spin forever.
                        setQrCodeImageContainerVisibility(View.INVISIBLE)
                        hideProgress()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: ImageTarget<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On success the container becomes visible only once the bitmap is ready,
                        // so the image never appears empty.
                        setQrCodeImageContainerVisibility(View.VISIBLE)
                        hideProgress()
                        return false
                    }
                })
                .into(binding.qrCodeImage)
        }
    }

    private fun setCreateQrCodeLayoutVisibility(visible: Boolean) {
        if (visible) binding.createQrLayout.visibility = View.VISIBLE
        else binding.createQrLayout.visibility = View.GONE
    }

    companion object {
        /**
         * Kept in the companion and given the card explicitly. It saves the id before selecting
         * the button, and notifies the listener last, so a listener that reads QrCodeFavorites
         * already sees the new favorite.
         */
        private fun onFavoriteConfirmed(userId: String, button: View, cardView: QrCodeCardView) {
            QrCodeFavorites.saveFavoriteUserId(userId)
            button.isSelected = true

            cardView.listener?.onFavoriteSaved(userId)
        }
    }
}
