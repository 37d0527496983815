package com.valdevio.dallalia.data.model.reception.reservation

//예약 가능 날짜와 상태값
sealed class ReservationScheduleDateData{
    //예약 요일 + 월 날짜 상태
    data class Response(
        val day: String,
        val date: String,
        val state: String
    ):ReservationScheduleDateData()
}
