/*
 * Renders one subway entry as a row of line icons followed by the station title. setData casts the
 * item to Subway, maps each of its lines to a code and then to a drawable resource id through the
 * SubwayIcon lookup, and passes that stream to setSubwayLayout. setSubwayLayout empties the icon
 * container, loads each id into a new ImageView with Glide, appends it, and makes the container
 * visible when the stream terminates. The title is set after the icons are queued.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import databinding.ItemSubwayListBinding
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SubwayIcon
import com.valdevio.dallalia.presentation.model.hospital.Line
import com.valdevio.dallalia.presentation.model.hospital.Subway
import com.bumptech.glide.Glide
import io.reactivex.Observable
import item.ItemData
import util.DensityUtils

class SubwayListItemView(context: Context) :
    ItemView(context) {

    private val binding = ItemSubwayListBinding.inflate(LayoutInflater.from(context), this, true)

    val icon = SubwayIcon()

    init {
        applyDefaultLayoutParams()
    }

    companion object {
        fun getLineCode(line: Line): String {
            return line.code
        }
    }

    private fun resolveIconResId(code: String): Int? =
        icon.getResId(code)

    private fun getSubwayMarkImageView(): ImageView =
        ImageView(context).apply {
            // Width wraps the drawable while height is fixed from DensityUtils.height(), so icons
            // of different sizes line up in one row; the 6dp right margin spaces consecutive
            // icons.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.height().toInt()
            ).apply {
                gravity = Gravity.CENTER

                rightMargin = DensityUtils.dp(6)
            }
        }

    private fun loadSubwayIcon(resId: Int?) {
        val imageView = getSubwayMarkImageView()
        Glide.with(context)
            .load(resId)
            .into(imageView)

        binding.container.addView(imageView)
    }

    private fun setSubWayName(subwayName: String) {
        binding.title.text = subwayName
    }

    //region Layout
    @SuppressLint("CheckResult")
    private fun setSubwayLayout(images: Observable<Int?>) {
        // Clearing first stops icons from an earlier setData call from accumulating in the same
        // container.
        binding.container.removeAllViews()
        // With no scheduler the stream runs synchronously during subscribe. An empty line list
        // adds no icons but still makes the container visible, and doAfterTerminate also runs on
        // error.
        images
            .doAfterTerminate { binding.container.visibility = VISIBLE }
            .subscribe(::loadSubwayIcon)
    }
    //endregion

    override fun setData(item: ItemData?) {
        super.setData(item)

        // Callers must pass a Subway; any other item, or null, makes this cast throw.
        val subwayItem = item as Subway
        val iconList = Observable.fromIterable(subwayItem.line)
            .map(::getLineCode)
            .map(::resolveIconResId)

        setSubwayLayout(iconList)
        setSubWayName(subwayItem.title)
    }
}
