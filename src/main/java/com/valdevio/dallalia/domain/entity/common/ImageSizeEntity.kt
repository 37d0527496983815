package com.valdevio.dallalia.domain.entity.common

/**
 * Pixel size of an image.
 */
data class ImageSizeEntity(
    val width: Int,
    val height: Int
)
