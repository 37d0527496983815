/*
 * Builds each pager page on demand. instantiateItem creates a new ImageView, passes the image's
 * address as a string to loadUrl, adds the view to the container at full size and returns the view
 * itself as the page key. isViewFromObject therefore compares by identity, and destroyItem removes
 * that same view, so no view is reused between pages.
 */
package image

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.image4.loadUrl

/**
 * The pages of the full-screen image viewer: one image per address, fitted to the screen. A tap
 * on an image runs [onItemClicked].
 */
class ImageAdapter(
    private val appContext: Context,
    imageList: ArrayList<Uri>?,
    private val onItemClicked: () -> Unit,
) : PagerAdapter() {

    /**
     * A null list becomes empty, so the pager shows zero pages instead of failing.
     */
    private val images: List<Uri> = imageList.orEmpty()

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(appContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { onItemClicked() }
        }
        imageView.loadUrl(images[position].toString())
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
