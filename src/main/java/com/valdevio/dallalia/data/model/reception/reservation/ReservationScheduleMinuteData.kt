/*
 * Models one per-minute slot within an hour: time, state and count.
 */
package com.valdevio.dallalia.data.model.reception.reservation

sealed class ReservationScheduleMinuteData{
    //시간별 분단위
    data class Response(
        val time:String,
        val state:String,
        val count:Int
    ):ReservationScheduleMinuteData()
}
