/*
 * Describes one symptom image by its full and thumbnail URLs, file name and ImageSize; every field
 * is optional and defaults to null.
 */
package com.valdevio.dallalia.remote.network.model.request.receipt

import com.valdevio.dallalia.remote.network.model.request.common.ImageSize

data class SymptomImage(
    val imageUrl: String ?= null,
    val thumbnailImageUrl: String ?= null,
    val filename: String ?= null,
    val size: ImageSize ?= null
)
