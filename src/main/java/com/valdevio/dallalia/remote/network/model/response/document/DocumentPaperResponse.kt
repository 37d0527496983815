/*
 * Describes one paper by id, type, sort value, and validity and visibility flags.
 */
package com.valdevio.dallalia.remote.network.model.response.document

data class DocumentPaperResponse(
    val isDecrypted: Boolean? = null,
    val isValid: Boolean,
    val isVisible: Boolean,
    val paperId: String,
    val sort: Int,
    val type: String,
)
