/*
 * Wraps one result field whose type T the caller chooses.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class UploadFileResponse<T>(
    val result: T
)
