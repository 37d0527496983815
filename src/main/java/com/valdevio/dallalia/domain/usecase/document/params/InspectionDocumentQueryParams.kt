/*
 * Pairs a paperId with a userDi; equality and copy come from data class.
 */
package com.valdevio.dallalia.domain.usecase.document.params

data class InspectionDocumentQueryParams(
    val paperId: String,
    val userDi: String,
)
