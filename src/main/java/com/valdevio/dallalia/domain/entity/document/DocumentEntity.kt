package com.valdevio.dallalia.domain.entity.document

import com.valdevio.dallalia.shared.model.document.PaperEntity

/**
 * One reception's documents; only familyMemberId, patientAmount and userProfileImage may be null.
 */
data class DocumentEntity(
    val receptionId: String,
    val userId: String,
    val hospitalId: String,
    val familyMemberId: String?,
    val papers: List<PaperEntity>,
    val createdAt: String,
    val receptionDate: String,
    val patientAmount: Int?,
    val hospitalTitle: String,
    val userName: String,
    val userProfileImage: String?,
    val userGender: String
)
