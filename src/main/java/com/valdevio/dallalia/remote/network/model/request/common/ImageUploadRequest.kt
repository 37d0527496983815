/*
 * Wraps a single, required ImageRequest as the main image of an upload.
 */
package com.valdevio.dallalia.remote.network.model.request.common

data class ImageUploadRequest(
    val mainImage: ImageRequest
)
