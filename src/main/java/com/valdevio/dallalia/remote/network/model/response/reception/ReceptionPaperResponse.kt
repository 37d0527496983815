/*
 * Data for a reception and its papers. The papers list may be null rather than empty, and
 * familyMemberId defaults to null when it is left out.
 */
package com.valdevio.dallalia.remote.network.model.response.reception

data class ReceptionPaperResponse(
    val receptionId: String,
    val userId: String,
    val hospitalId: String,
    val familyMemberId: String? = null,
    val papers: List<ReceptionPaperInfo>?,
    val createdAt: String,
    val receptionDate: String,
    val type: String,
)
