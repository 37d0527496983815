package pager

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.banner2.InfinitePagerAdapter
import app.image4.loadImage
import com.valdevio.dallalia.shared.model.cdn.BannerEntity

/**
 * The home top banner's pages: one image per banner, looping when there is more than one. A tap
 * hands on the banner and its item index.
 */
class BannerPagerAdapter(
    private val onBannerClick: (BannerEntity.Response?, Int) -> Unit,
) : InfinitePagerAdapter() {

    fun submitList(list: List<BannerEntity.Response>) {
        setItems(list.toMutableList<Any>())
    }

    override fun viewType(position: Int): Int = 0

    override fun createView(viewType: Int, container: ViewGroup, position: Int): View =
        ImageView(container.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

    override fun bindView(convertView: View, position: Int, viewType: Int) {
        val banner = getItem(position) as? BannerEntity.Response
        banner?.let { (convertView as ImageView).loadImage(it.mainImage) }
        convertView.setOnClickListener { onBannerClick(banner, position) }
    }
}
