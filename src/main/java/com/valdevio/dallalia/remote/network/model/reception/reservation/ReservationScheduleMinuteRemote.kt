/*
 * One minute slot of a schedule response, given as time and state strings plus a count.
 */
package com.valdevio.dallalia.remote.network.model.reception.reservation

sealed class ReservationScheduleMinuteRemote {
    data class Response(
        val time: String,
        val state: String,
        val count: Int,
    ) : ReservationScheduleMinuteRemote()
}
