/*
 * Binds banner entries to pages of the wrap-around pager on top of InfinitePagerAdapter. That base
 * class calls createView only when no cached view exists, then always calls bindView, and passes
 * an item index rather than a pager position to both. Each item is cast to BannerEntity.Response.
 * Its banner form and main text choose the view's layout and link, and a click reports the item
 * and its index to the supplied callback.
 */
package app.banner2

import android.view.View
import android.view.ViewGroup
import com.valdevio.dallalia.component.banner.BannerImgView
import com.valdevio.dallalia.presentation.model.mapToPresentation
import com.valdevio.dallalia.shared.model.cdn.BannerEntity

class BannerAdapter(onItemClickListener: (Any?, Int) -> Unit) :
    InfinitePagerAdapter() {

    private val clickListener = onItemClickListener

    override fun bindView(convertView: View, position: Int, viewType: Int) {
        if (convertView !is BannerImgView) return

        // A missing form falls back to ALL_IMAGE, and missing main text falls back to an empty
        // string.
        val (bannerForm: BannerEntity.BannerForm, linkUrl: String) =
            if (getItem(position) != null) {
                (getItem(position) as BannerEntity.Response).run {
                    Pair(
                        bannerForm ?: BannerEntity.BannerForm.ALL_IMAGE,
                        mainText ?: ""
                    )
                }
            } else {
                Pair(BannerEntity.BannerForm.ALL_IMAGE, "")
            }
        val response = getItem(position) as BannerEntity.Response?
            ?: throw IllegalStateException("${BannerAdapter::class.java.name} -> 알 수 없는 배너 타입")
        val mainImage = response.mainImage.mapToPresentation()
        val subText = response.subText ?: ""

        convertView.setBanner(mainImage, bannerForm, linkUrl, subText)

        convertView.setOnClickListener { view ->
            clickListener.invoke(getItem(position), position)
        }
    }

    /**
     * Every page reports the same view type, so the base class keeps at most one recycled view and
     * reuses it for any item.
     */
    override fun viewType(position: Int): Int = 100

    override fun createView(viewType: Int, container: ViewGroup, position: Int): View {
        val bannerForm = if (getItem(position) != null) {
            (getItem(position) as BannerEntity.Response).run {
                bannerForm ?: BannerEntity.BannerForm.ALL_IMAGE
            }
        } else {
            BannerEntity.BannerForm.ALL_IMAGE
        }

        return BannerImgView(container.context, bannerForm)
    }

}
