package com.valdevio.dallalia.presentation.model.reception.reservation

/**
 * Only dismissPenaltyDate may be absent; it defaults to null.
 */
data class HospitalReceptionPenalty(
    /** 접수 취소 건수 */
    val cancelCount: Int,
    /** 패널티 해제날짜 */
    val dismissPenaltyDate: String? = null,
    /** 패날티 활성화 유무 */
    val penaltyActive: Boolean,
    /** 패널티 적용 건수 */
    val applyPenaltyCount: Int,
    /** 패널티 적용 기간 */
    val applyPenaltyDay: Int
)
