package com.valdevio.dallalia.remote.network.model.request.common

/**
 * Pixel size of an image.
 */
data class ImageSize(
    val width: Int,
    val height: Int
)
