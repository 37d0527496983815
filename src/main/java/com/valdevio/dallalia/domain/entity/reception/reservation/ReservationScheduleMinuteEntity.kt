/*
 * Holds the reply for one minute-level schedule slot: its time, a state string and a count.
 */
package com.valdevio.dallalia.domain.entity.reception.reservation

sealed class ReservationScheduleMinuteEntity {
    data class Response(
        val time: String,
        val state: String,
        val count: Int
    ) : ReservationScheduleMinuteEntity()
}
