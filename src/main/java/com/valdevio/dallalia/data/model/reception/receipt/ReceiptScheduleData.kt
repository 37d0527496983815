package com.valdevio.dallalia.data.model.reception.receipt

// 대기접수 병원 접수 스케줄
sealed class ReceiptScheduleData {

    // 대기접수 병원 접수 스케줄 응답
    data class Response (
        val startTime: String?,
        val endTime: String?,
        val isDayOff: Boolean,
        val hasLunchBreak: Boolean,
        val hasDinnerBreak: Boolean,
        val lunch: BreakTimeData.Response,
        val dinner: BreakTimeData.Response
    ) : ReceiptScheduleData()
}
