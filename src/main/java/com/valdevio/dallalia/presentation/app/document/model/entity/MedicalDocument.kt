package com.valdevio.dallalia.presentation.app.document.model.entity

import adapter.ItemData

/**
 * A user's hospital reception record carrying its MedicalPaper list, usable as adapter ItemData;
 * isVisibilityHeader is its only reassignable property.
 */
data class MedicalDocument(
    val userId: String,
    val familyMemberId: String?,
    val receptionId: String,
    val hospitalId: String,
    val hospitalTitle: String,
    val userProfileImage: String?,
    val userName: String,
    val userGender: String,
    val papers: ArrayList<MedicalPaper>,
    val createdAt: String,
    val patientAmount: Int?,
    var isVisibilityHeader: Boolean
) : ItemData
