package imageload

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide request options that the image loads apply by name. PRESET keeps the loaded image out of
 * the disk and memory caches, so a generated picture (the patient QR code) is never stored.
 */
object ImageLoadOption {
    val PRESET: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
}
