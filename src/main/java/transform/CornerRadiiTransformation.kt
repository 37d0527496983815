package transform

/**
 * Rounds each corner by its own radius in pixels (top left, top right, bottom right, bottom left):
 * Glide's GranularRoundedCorners under the name the code uses.
 */
typealias CornerRadiiTransformation = com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
