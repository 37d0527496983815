/*
 * Helpers for deriving file names and loading images into ImageView through Glide.
 */
package app.image4

import android.widget.ImageView
import app.click.dpToPx
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.bumptech.glide.Glide

/**
 * "a/b/photo.jpg" gives "photo"; a name without a dot keeps its whole last segment.
 */
fun String.fileNameWithoutExtension() = substringAfterLast("/").substringBeforeLast(".")

fun ImageView.loadImage(image: ImageEntity.Response) {
    // A missing size falls back to 0 before the dp conversion.
    val width = (image.size?.width ?: 0).dpToPx()
    val height = (image.size?.height ?: 0).dpToPx()

    // Both disk and memory caching are off, so each call loads the image again.
    Glide.with(this)
        .load(image.url)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .override(width, height)
        .into(this)
}

fun ImageView.loadUrl(url: String?) {
    Glide.with(this)
        .load(url)
        .into(this)
}
