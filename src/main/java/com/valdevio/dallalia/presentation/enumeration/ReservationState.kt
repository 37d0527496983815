package com.valdevio.dallalia.presentation.enumeration

/**
 * POSSIBILITY 예약 접수 가능
 * RESERVATION_NOT_AVAILABLE 예약 불가
 */
enum class ReservationState {
    /**
     * Any value other than POSSIBILITY means reservation is not available.
     */
    POSSIBILITY, RESERVATION_NOT_AVAILABLE
}
