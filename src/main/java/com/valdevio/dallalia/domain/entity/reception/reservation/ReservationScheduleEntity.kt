/*
 * Wraps a schedule query and its reply as the only two subtypes of a sealed class; the request's
 * date range and symptom may be null.
 */
package com.valdevio.dallalia.domain.entity.reception.reservation

sealed class ReservationScheduleEntity {
    data class Request(
        val hospitalId: String,
        val unitId: String,
        val startDate: String?,
        val endDate: String?,
        val symptom: String?
    ) : ReservationScheduleEntity()

    /**
     * Four of the fields are var, so callers can overwrite them after the object is built.
     */
    data class Response(
        var hospitalId: String,
        var unitKey: String,
        val items: List<ReservationScheduleDateEntity.Response>,
        val useScheduleOpenTime: Boolean,
        var scheduleOpenTime: String?,
        var nextScheduleDatetime: String?
    ) : ReservationScheduleEntity()
}
