package com.valdevio.dallalia.data.model.common

/**
 * Pixel size of an image.
 */
data class ImageSizeData(
    val width: Int,
    val height: Int
)
