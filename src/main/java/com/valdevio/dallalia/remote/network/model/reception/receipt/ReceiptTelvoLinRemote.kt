/*
 * Models one unit's receipt settings and current status as a response object, nesting symptom,
 * schedule, peak-time and auto-cancel response types alongside flags, wait figures and messages.
 */
package com.valdevio.dallalia.remote.network.model.reception.receipt

import com.valdevio.dallalia.remote.network.model.reception.SymptomRemote
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import com.google.gson.annotations.SerializedName

sealed class ReceiptTelvoLinRemote {
    data class Response(
        val unitKey: String,
        val unitTitle: String,
        val useReceipt: Boolean,
        val treatWaiting: Int,
        val memo: String?,
        val subject: String?,
        val useAvgWaitTime: Boolean,
        val avgWaitTime: Double,
        val symptomList: List<SymptomRemote.Response>?,
        val schedule: ReceiptScheduleRemote.Response,
        val state: String?,
        val stateMessage: String?,
        val receiptPauseMessage: String?,
        val peakTime: PeakTimeRemote.Response?,
        val closedThisWeek: List<String>,
        @SerializedName("autoCancel")
        val autoCancelResponse: AutoCancelEntity.Response?,
        val usePaper: Boolean,
        val emrVersion: String?
    ): ReceiptTelvoLinRemote()
}
