package com.valdevio.dallalia.data.model.reception.receipt

import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity

// 대기접수 병원 정보
sealed class ReceiptTelvoLinData {

    // 대기접수 병원 정보 응답
    data class Response(
        val unitKey: String,
        val unitTitle: String,
        val useReceipt: Boolean,
        val treatWaiting: Int,
        val memo: String?,
        val subject: String?,
        val useAvgWaitTime: Boolean,
        val avgWaitTime: Double,
        val symptomList: List<SymptomData.Response>?,
        val schedule: ReceiptScheduleData.Response,
        val state: String?,
        val stateMessage: String?,
        val receiptPauseMessage: String?,
        val peakTime: PeakTimeData.Response?,
        val closedThisWeek: List<String>,
        val autoCancelData: AutoCancelEntity.Response?,
        val usePaper: Boolean,
        val emrVersion: String?
    ) : ReceiptTelvoLinData()
}
