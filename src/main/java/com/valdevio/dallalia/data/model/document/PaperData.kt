/*
 * Immutable record of a paper's id, type, sort key and status flags.
 */
package com.valdevio.dallalia.data.model.document

data class PaperData(
    val isDecrypted: Boolean? = null,
    val isValid: Boolean,
    val isVisible: Boolean,
    val paperId: String,
    val sort: Int,
    val type: String
)
