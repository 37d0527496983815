/*
 * Gathers one unit's receipt data in a single response: key and title, receipt and waiting
 * settings, symptoms, schedule, state messages, optional peak time and auto-cancel data.
 */
package com.valdevio.dallalia.domain.entity.reception.receipt

import com.valdevio.dallalia.domain.entity.reception.SymptomEntity
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity

sealed class ReceiptTelvoLinEntity {

    /**
     * Only unitKey, unitTitle, schedule, closedThisWeek and the Boolean and numeric fields are
     * non-null; every other field may be absent.
     */
    data class Response(
        val unitKey: String,
        val unitTitle: String,
        val useReceipt: Boolean,
        val treatWaiting: Int,
        val memo: String?,
        val subject: String?,
        val useAvgWaitTime: Boolean,
        val avgWaitTime: Double,
        val symptomList: List<SymptomEntity.Response>?,
        val schedule: ReceiptScheduleEntity.Response,
        val state: String?,
        val stateMessage: String?,
        val receiptPauseMessage: String?,
        val peakTime: PeakTimeEntity.Response?,
        val closedThisWeek: List<String>,
        val autoCancelEntity: AutoCancelEntity.Response?,
        val usePaper: Boolean,
        val emrVersion: String?
    ) : ReceiptTelvoLinEntity()
}
