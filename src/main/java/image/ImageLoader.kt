package image

/** The image loader under the name these files import: Glide (with(context) gives its RequestManager). */
typealias ImageLoader = com.bumptech.glide.Glide
