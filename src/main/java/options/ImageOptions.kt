package options

import com.bumptech.glide.request.RequestOptions

/** Glide's request options under the names the views ask for. */
object ImageOptions {
    /** A profile picture: cropped to a circle. */
    fun profileOptions(): RequestOptions = RequestOptions.circleCropTransform()
}
