/*
 * Holds the papers tied to one reception, where the family member id defaults to null and the
 * paper list may be null.
 */
package com.valdevio.dallalia.data.model.receipt

import com.valdevio.dallalia.data.model.document.PaperData

sealed class PapersInfoData {
    data class Response(
        val receptionId: String,
        val userId: String,
        val hospitalId: String,
        val familyMemberId: String? = null,
        val papers: List<PaperData>?,
        val createdAt: String,
        val receptionDate: String
    ) : PapersInfoData()
}
