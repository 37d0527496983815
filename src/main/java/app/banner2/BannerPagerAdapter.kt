/*
 * Feeds a ViewPager with banner pages built from a mixed item list, repeating the list so the
 * pager looks endless. Callers change the list with addItem or clearItems and then notify the
 * pager. instantiateItem maps each pager position to an item index with a modulo, builds a fresh
 * BannerImgView and adds it to the container, and destroyItem removes it again. No views are
 * cached, and clicks go to the optional listener set with setListener.
 */
package app.banner2

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.valdevio.dallalia.component.banner.BannerImgView
import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.mapToPresentation
import com.valdevio.dallalia.shared.model.cdn.BannerEntity

class BannerPagerAdapter : PagerAdapter() {
    private val items: ArrayList<Any> = arrayListOf()
    private var listener: OnBannerItemClickListener? = null

    // Repeats the items many times so the pager can be scrolled seemingly without end
    override fun getCount(): Int = if (items.size > 1) items.size * 900 else items.size

    /**
     * Answering POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
     * so changes to items show up.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    fun realCount() = items.size

    /**
     * With three items, getCount is 2700, and pager position 1000 maps to item 1.
     */
    fun realPosition(position: Int) = position % realCount()

    fun getItem(position: Int) = items[position % realCount()]

    fun addItem(image: Any) = items.add(image)

    fun clearItems() = items.clear()

    fun setListener(listener: OnBannerItemClickListener?) {
        this.listener = listener
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (realCount() > 0)
            bindItemView(container, position, realPosition(position))
        else
            super.instantiateItem(container, position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (realCount() > 0)
            removeItemView(container, position, realPosition(position), `object`)
        else super.destroyItem(container, position, `object`)
    }

    private fun removeItemView(container: ViewGroup, position: Int, realPosition: Int, `object`: Any) {
        container.removeView(`object` as BannerImgView)
    }

    private fun bindItemView(container: ViewGroup, position: Int, realPosition: Int): Any {
        // Only a BannerEntity.Response carries a banner form and main text; every other item gets
        // ALL_IMAGE and an empty link.
        val (bannerForm, linkUrl) = if (items[realPosition] is BannerEntity.Response) {
            (items[realPosition] as BannerEntity.Response).run {
                Pair(
                    bannerForm ?: BannerEntity.BannerForm.ALL_IMAGE,
                    mainText ?: ""
                )
            }
        } else {
            Pair(BannerEntity.BannerForm.ALL_IMAGE, "")
        }
        val view = BannerImgView(container.context, bannerForm)
        // HomeBanner and Image items show their image with no sub text. A Response has its image
        // mapped to the presentation model. Any other type stops binding with an exception.
        val (mainImage, subText) = when (items[realPosition]) {
            is HomeBanner -> {
                Pair((items[realPosition] as HomeBanner).mainImage, "")
            }
            is Image -> {
                Pair((items[realPosition] as Image), "")
            }
            is BannerEntity.Response -> {
                Pair(
                    ((items[realPosition]) as BannerEntity.Response).mainImage.mapToPresentation(),
                    (items[realPosition] as BannerEntity.Response).subText ?: ""
                )
            }

            else -> {
                throw IllegalStateException("${BannerPagerAdapter::class.java.name} -> 알 수 없는 배너 타입")
            }
        }
        view.setBanner(mainImage, bannerForm, linkUrl, subText)
        // The click reports the pager position, not the item index, alongside the item.
        view.setOnClickListener {
            listener?.run {
                onItemClick(items[realPosition], position)
            }
        }
        container.addView(view)
        return view
    }
}
