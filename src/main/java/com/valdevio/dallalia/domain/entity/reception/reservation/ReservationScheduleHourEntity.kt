/*
 * Models an hour of a schedule: a request for one optional date, and a response that groups that
 * hour's minute-level entries.
 */
package com.valdevio.dallalia.domain.entity.reception.reservation

sealed class ReservationScheduleHourEntity {
    data class Request(
        val hospitalId: String,
        val unitId: String,
        val date: String?,
        val symptom: String?
    ) : ReservationScheduleHourEntity()

    data class Response(
        val hour: String,
        val items: List<ReservationScheduleMinuteEntity.Response>
    ) : ReservationScheduleHourEntity()
}
