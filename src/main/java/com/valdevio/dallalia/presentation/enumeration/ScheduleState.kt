package com.valdevio.dallalia.presentation.enumeration

/**
 * POSSIBILITY 당일 진료 가능
 * CLOSE_DAY 당일 진료 불가
 * RESERVATION_FULL 예약 인원 초과에 의한 진료 불가
 */
enum class ScheduleState {
    /**
     * RESERVATION_FULL is kept apart from CLOSE_DAY, though both mean no same-day care.
     */
    POSSIBILITY, CLOSE_DAY, RESERVATION_FULL
}
