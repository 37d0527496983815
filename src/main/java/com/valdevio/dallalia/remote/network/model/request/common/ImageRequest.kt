/*
 * Pairs an image URL with its ImageSize, and neither may be null.
 */
package com.valdevio.dallalia.remote.network.model.request.common

data class ImageRequest(
    val size: ImageSize,
    val url: String
)
