package imaging

/** The transformation an image request applies: Glide's bitmap transformation under the name the code uses. */
typealias ImageRequestOptions = com.bumptech.glide.load.resource.bitmap.BitmapTransformation
