/*
 * Describes a check-up inspection record whose derived flags and title all read only the first
 * entry in papers.
 */
package com.valdevio.dallalia.domain.entity.checkup

import com.valdevio.dallalia.shared.model.base.BODY

sealed class CheckUpInspectionEntity {
    data class Response(
        val userId: String,
        val familyMemberId: String?,
        val hospitalId: String,
        val papers: List<CheckUpPaperEntity.Response>,
        val receptionId: String,
        val userName: String,
        val createdAt: String,
        val receptionDate: String,
        val patientAmount: Int?,
        val hospitalTitle: String,
        val userProfileImage: String?,
        val userGender: String,
    ) : CheckUpInspectionEntity(), BODY {
        /**
         * Throws NoSuchElementException when papers is empty, and every property below goes
         * through this one.
         */
        val checkUpPaper: CheckUpPaperEntity.Response
            get() = papers.first()

        val didPasswordChanged: Boolean
            get() = checkUpPaper.isValid

        /**
         * Any type other than exactly INSPECTION, including a different letter case, counts as
         * true.
         */
        val isSolriViaPaper: Boolean
            get() = checkUpPaper.type != "INSPECTION"

        /**
         * Elvis binds tighter than &&, so a null isDecrypted counts as not locked.
         */
        val isLockedPaper : Boolean
            get() = checkUpPaper.isDecrypted?.not()?: false && checkUpPaper.isValid

        /**
         * Branches are checked in order: a paper typed INSPECTION always gets the last title,
         * whatever isValid says.
         */
        val title
            get() = when {
                isSolriViaPaper && didPasswordChanged -> "검진 결과지 확인"
                isSolriViaPaper && didPasswordChanged.not() -> "비밀번호 변경으로 검진 결과지를 확인할 수 없습니다."
                else -> "검사 결과지 확인"
            }
    }
}
