package com.valdevio.dallalia.remote.network.model.response.common

/**
 * Pixel size of an image.
 */
data class ImageSize(
    val width: Int,
    val height: Int
)
