/*
 * Holds a paperId and userDi pair as one immutable data-class value.
 */
package com.valdevio.dallalia.domain.usecase.document.params

data class DeletePaperParams(
    val paperId: String,
    val userDi: String,
)
