/*
 * Describes one paper by type and id; isDecrypted and isValid default to null.
 */
package com.valdevio.dallalia.presentation.model.medical_record

data class PaperType (
    val type: String,
    val paperId: String,
    val isDecrypted: Boolean? = null,
    val isVisible: Boolean,
    val isValid: Boolean? = null,
    val sort: Int,
)
