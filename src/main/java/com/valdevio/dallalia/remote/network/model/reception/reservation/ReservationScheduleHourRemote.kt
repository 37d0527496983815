/*
 * Holds request and response shapes for one hour of a reservation schedule, where the response
 * nests minute entries from ReservationScheduleMinuteRemote.
 */
package com.valdevio.dallalia.remote.network.model.reception.reservation

sealed class ReservationScheduleHourRemote {

    data class Request(
        val hospitalId: String,
        val unitId: String,
        val date: String?,
        val symptom: String?
    ) : ReservationScheduleHourRemote()

    data class Response(
        val hour: String,
        val items: List<ReservationScheduleMinuteRemote.Response>
    ) : ReservationScheduleHourRemote()
}
