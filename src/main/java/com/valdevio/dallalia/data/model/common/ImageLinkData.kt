/*
 * Pairs a link type with a URL; both may be null.
 */
package com.valdevio.dallalia.data.model.common

data class ImageLinkData(
    val type: String?,
    val url: String?
)
