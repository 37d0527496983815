/*
 * Groups a receipt enum and a reservation enum under one sealed type, so a when over it can be
 * exhaustive; the two POSSIBILITY constants are distinct values.
 */
package com.valdevio.dallalia.shared.enumeration.reception

sealed interface TelvoLinState {
    enum class Receipt : TelvoLinState {
        POSSIBILITY,
        SERVICE_DISABLE,
        HOLIDAY,
        CLOSE_DAY,
        HOSPITAL_CLOSE_DAY,
        LUNCH_TIME,
        DINNER_TIME,
        PAUSE,
        AVAILABLE_TIME_BEFORE,
        AVAILABLE_TIME_AFTER,
        DISCONNECT_AGENT,
        PEAKTIME_RECEIPT_LIMIT,
        VISIT_ONLY
    }

    enum class Reservation : TelvoLinState {
        POSSIBILITY,
        RESERVATION_NOT_AVAILABLE
    }
}
