package com.valdevio.dallalia.data.model.reception.reservation

//예약 시간
sealed class ReservationScheduleHourData{
    //request
    data class Request(
        val hospitalId: String,
        val unitId: String,
        val date: String?,
        val symptom: String?
    ):ReservationScheduleHourData()

    //response
    data class Response(
        val hour:String,
        val items:List<ReservationScheduleMinuteData.Response>

    ):ReservationScheduleHourData()
}
