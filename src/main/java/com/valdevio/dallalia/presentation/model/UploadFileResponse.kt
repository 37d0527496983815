/*
 * Wraps one typed result; out lets UploadFileResponse<Sub> pass as UploadFileResponse<Super>.
 */
package com.valdevio.dallalia.presentation.model

data class UploadFileResponse<out T>(
    val result: T
)
