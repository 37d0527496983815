/*
 * Pairs a reservation-date query (hospital, unit, optional date range and symptom) with its answer
 * of per-date states.
 */
package com.valdevio.dallalia.data.model.reception.reservation

sealed class ReservationScheduleData{
    //request
    data class Request(
        val hospitalId: String,
        val unitId: String,
        val startDate: String?,
        val endDate: String?,
        val symptom: String?
    ):ReservationScheduleData()

    /**
     * Open and next-schedule times are nullable alongside the useScheduleOpenTime flag.
     */
    data class Response(
        var hospitalId: String,
        var unitKey: String,
        val items: List<ReservationScheduleDateData.Response>,
        val useScheduleOpenTime:Boolean,
        var scheduleOpenTime:String?,
        var nextScheduleDatetime:String?
    ):ReservationScheduleData()
}
