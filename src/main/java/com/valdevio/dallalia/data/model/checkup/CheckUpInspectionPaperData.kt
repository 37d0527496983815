/*
 * Models one inspection paper entry with validity, visibility, sort order and type.
 */
package com.valdevio.dallalia.data.model.checkup

sealed class CheckUpInspectionPaperData {
    /**
     * Only isDecrypted is optional, and it defaults to null.
     */
    data class Response(
        val isDecrypted: Boolean? = null,
        val isValid: Boolean,
        val isVisible: Boolean,
        val paperId: String,
        val sort: Int,
        val type: String
    ) : CheckUpInspectionPaperData()
}
