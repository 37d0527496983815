/*
 * Groups one reception's ids, PaperData list, date strings and user and hospital fields; only
 * familyMemberId, patientAmount and userProfileImage may be null.
 */
package com.valdevio.dallalia.data.model.document

data class DocumentData(
    val receptionId: String,
    val userId: String,
    val hospitalId: String,
    val familyMemberId: String?,
    val papers: List<PaperData>,
    val createdAt: String,
    val receptionDate: String,
    val patientAmount: Int?,
    val hospitalTitle: String,
    val userName: String,
    val userProfileImage: String?,
    val userGender: String
)
