package com.valdevio.dallalia.data.model.reception.penalty

/**
 * dismissPenaltyDate is nullable and kept as an unparsed string, not a date type.
 */
data class PenaltyStateData (
    val cancelCount: Int, // 취소 횟수
    val penaltyActive: Boolean, // 패널티 상태
    val dismissPenaltyDate: String?, // 패널티 해제 일
    val applyPenaltyCount: Int, // 받은 패널티 횟수
    val applyPenaltyDay: Int, // 총 패널티 기간
    val type: String
)
