/*
 * One paper of a document, possibly holding nested sub-papers, whose type string is looked up in
 * PaperType for its display titles.
 */
package com.valdevio.dallalia.presentation.model.document

import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType

data class PaperItem(
    val isDecrypted: Boolean? = null,
    var isValid: Boolean? = null,
    val isVisible: Boolean,
    val paperId: String,
    val sort: Int,
    val subPaperList: List<PaperItem> = mutableListOf(),
    val type: String,
) {
    /**
     * Both title getters throw if type matches no PaperType constant.
     */
    fun getPaperShortTitle(): String? {
        return PaperType.valueOf(this.type).shortTitle
    }

    fun getPaperTitle(): String {
        return PaperType.valueOf(this.type).title
    }
}
