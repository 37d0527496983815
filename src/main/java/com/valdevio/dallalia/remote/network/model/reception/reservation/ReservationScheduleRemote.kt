/*
 * Holds request and response shapes for a reservation schedule over a date range, where the
 * response nests per-date entries and optional opening times.
 */
package com.valdevio.dallalia.remote.network.model.reception.reservation

sealed class ReservationScheduleRemote {

    data class Request(
        val hospitalId: String,
        val unitId: String,
        val startDate: String?,
        val endDate: String?,
        val symptom: String?
    ) : ReservationScheduleRemote()

    /**
     * Only items and useScheduleOpenTime are val, so the id, key and time fields can be reassigned
     * after the object is built.
     */
    data class Response(
        var hospitalId: String,
        var unitKey: String,
        val items: List<ReservationScheduleDateRemote.Response>,
        val useScheduleOpenTime: Boolean,
        var scheduleOpenTime: String?,
        var nextScheduleDatetime: String?
    ) : ReservationScheduleRemote()
}
