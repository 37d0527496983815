/*
 * Holds a size, a url and a link, each nullable and null unless given.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class ImageResponse(
    val size: ImageSize? = null,
    val url: String? = null,
    val link : ImageLink? = null
)
