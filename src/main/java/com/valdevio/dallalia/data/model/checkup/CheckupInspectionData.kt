/*
 * Models one checkup reception response that bundles its inspection papers with user, hospital and
 * reception details.
 */
package com.valdevio.dallalia.data.model.checkup

sealed class CheckupInspectionData {
    /**
     * familyMemberId, patientAmount and userProfileImage may be null but have no defaults, so
     * every field must be passed, and createdAt and receptionDate stay plain strings.
     */
    data class Response(
        val userId: String,
        val familyMemberId: String?,
        val hospitalId: String,
        val papers: List<CheckUpInspectionPaperData.Response>,
        val receptionId: String,
        val userName: String,
        val createdAt: String,
        val receptionDate: String,
        val patientAmount: Int?,
        val hospitalTitle: String,
        val userProfileImage: String?,
        val userGender: String
    ) : CheckupInspectionData()
}
