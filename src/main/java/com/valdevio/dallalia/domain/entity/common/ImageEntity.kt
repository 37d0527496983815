/*
 * Describes an image by an optional size and URL, both defaulting to null.
 */
package com.valdevio.dallalia.domain.entity.common

data class ImageEntity(
    val size: ImageSizeEntity? = null,
    val url: String? = null
)
