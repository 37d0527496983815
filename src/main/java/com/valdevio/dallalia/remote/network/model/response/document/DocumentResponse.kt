package com.valdevio.dallalia.remote.network.model.response.document

/**
 * Date fields stay raw strings, unparsed; familyMemberId, patientAmount and userProfileImage may
 * be null.
 */
data class DocumentResponse(
    val receptionId: String,
    val userId: String,
    val hospitalId: String,
    val familyMemberId: String?,
    val papers: List<DocumentPaperResponse>,

    val createdAt: String,
    val receptionDate: String,
    val patientAmount: Int?,

    val hospitalTitle: String,
    val userName: String,
    val userProfileImage: String?,
    val userGender: String,
)
