/*
 * Describes an image; size, URL and link data all default to null.
 */
package com.valdevio.dallalia.data.model.common

data class ImageData(
    val sizeData: ImageSizeData? = null,
    val url: String? = null,
    val linkData: ImageLinkData? = null
)
