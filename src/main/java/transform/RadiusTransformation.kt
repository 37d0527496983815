package transform

/** Rounds all corners by one radius in pixels: Glide's RoundedCorners under the name the code uses. */
typealias RadiusTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
