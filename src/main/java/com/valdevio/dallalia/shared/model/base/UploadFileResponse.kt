/*
 * Generic wrapper that holds a single value in its result field.
 */
package com.valdevio.dallalia.shared.model.base

data class UploadFileResponse<T>(
    val result: T
)
