/*
 * Lists three reservation time states: possible, full, or closed, with no data.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ReservationTimeStateType {
    POSSIBILITY, RESERVATION_FULL, CLOSE_TIME
}
