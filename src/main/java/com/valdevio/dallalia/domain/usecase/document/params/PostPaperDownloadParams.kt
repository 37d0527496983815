/*
 * Holds paperId and userDi; paperPassword defaults to null and isAgree to true.
 */
package com.valdevio.dallalia.domain.usecase.document.params

data class PostPaperDownloadParams(
    val paperId: String,
    val userDi: String,
    val paperPassword: String? = null,
    val isAgree: Boolean = true,
)
