package com.valdevio.dallalia.domain.entity.checkup.params

sealed class CheckUpInspectionListQueryParams {
    /**
     * @property userDi 진단 및 처방을 받은 회원의 di값, 필수 param
     * @property familyMemberId 특정 가족(회원) 검색시 해당 회원의 di
     * @property receptionId 검진센터 예약 ID
     * @property startDate 특정기간 조회시 startDate 기입
     * @property endDate 특정기간 조회시 endDate 기입
     * @property patientAmount 특정 인원수 조회시 전달
     * @property type 결과지 종류
     */
    data class Request(
        val userDi: String,
        val familyMemberId: String? = null,
        val receptionId: String? = null,
        val startDate: String? = null,
        val endDate: String? = null,
        val patientAmount: Int? = null,
        val skip: Int = 0,
        val limit: Int = 20,
        val sort: Int? = null,
        val type: PaperType = PaperType.RESULT_SHEET,
    ): CheckUpInspectionListQueryParams() {
        /**
         * These strings are the query keys sent as-is, so they must match the names the server
         * reads.
         */
        companion object {
            private const val USER_DI = "userDi"
            private const val FAMILY_MEMBER_ID = "familyMemberId"
            private const val RECEPTION_ID = "receptionId"
            private const val START_DATE = "startDate"
            private const val END_DATE = "endDate"
            private const val PATIENT_AMOUNT = "patientAmount"
            private const val TYPE = "type"
            private const val SKIP = "skip"
            private const val LIMIT = "limit"
            private const val SORT = "sort"
        }

        /**
         * userDi, skip, limit and type are always sent; other fields go in only when non-null.
         * Request("u1") yields userDi=u1, skip=0, limit=20, type=RESULT_SHEET.
         */
        fun createQueryParams(): Map<String, String> {
            return mutableMapOf<String, String>().apply {
                this[USER_DI] = userDi
                this[SKIP] = skip.toString()
                this[LIMIT] = limit.toString()
                familyMemberId?.let { this[FAMILY_MEMBER_ID] = familyMemberId }
                receptionId?.let { this[RECEPTION_ID] = receptionId }
                startDate?.let { this[START_DATE] = startDate }
                endDate?.let { this[END_DATE] = endDate }
                patientAmount?.let { this[PATIENT_AMOUNT] = patientAmount.toString() }
                sort?.let { this[SORT] = sort.toString() }
                // Sent as the enum constant name, so renaming a PaperType constant changes the
                // query value.
                this[TYPE] = type.name
            }.toMap()
        }
    }
}
