package com.valdevio.dallalia.shared.model.penalty

import com.google.gson.annotations.SerializedName

sealed class PenaltyStateEntity {

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson can use,
     * and keys missing from the JSON keep these defaults.
     */
    data class Response(
        /**
         * 패널티 ID
         */
        @SerializedName("_id") val id: String? = null,

        /**
         * 취소횟수
         */
        val cancelCount: Int = 0,

        /**
         * 패널티 상태
         */
        val penaltyActive: Boolean = false,

        /**
         * 패널티 시작일
         */
        val startPenaltyDate: String? = null,

        /**
         * 패널티 종료일
         */
        val dismissPenaltyDate: String? = null,

        /**
         * 패널티 적용 횟수
         */
        val applyPenaltyCount: Int = 0,

        /**
         * 패널티 적용 날짜
         */
        val applyPenaltyDay: Int = 0,

        /**
         * 패널티 부과 날짜
         */
        val applyPenaltyDueDate: Int = 0,

        val type: String = ""

    ) : PenaltyStateEntity()

}
