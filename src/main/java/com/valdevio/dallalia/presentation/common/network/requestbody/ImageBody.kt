/*
 * Holds an image's URLs, filename and size for requests; each field is nullable and defaults to
 * null.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

import com.valdevio.dallalia.presentation.model.Size
import java.io.Serializable

data class ImageBody(
    val imageUrl : String? = null,
    val thumbnailImageUrl: String? = null,
    val filename : String? = null,
    val size: Size? = null
) : Serializable
