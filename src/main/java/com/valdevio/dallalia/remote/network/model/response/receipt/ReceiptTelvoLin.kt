/*
 * Groups one unit's settings: key and title, receipt and waiting figures, optional messages, a
 * schedule, an optional peak time, days closed this week and a telemedicine environment that may
 * be null.
 */
package com.valdevio.dallalia.remote.network.model.response.receipt

import com.valdevio.dallalia.remote.network.model.response.common.TeleMedicineResponse

/**
 * When a constructor call omits them, useTelemedicine and usePayment are false and
 * useMedicalQuestionnaire is null.
 */
data class ReceiptTelvoLin(
    val unitKey: String,
    val unitTitle: String,
    val useReceipt: Boolean,
    val treatWaiting: Int,
    val memo: String?,
    val subject: String?,
    val useAvgWaitTime: Boolean,
    val avgWaitTime: Double,
    val schedule: ReceiptSchedule,
    val state: String?,
    val stateMessage: String?,
    val receiptPauseMessage: String?,
    val peakTime: ReceiptPeakTime?,
    val closedThisWeek: List<String>,
    val useMedicalQuestionnaire: List<String>? = null,
    val useTelemedicine: Boolean = false,
    val usePayment: Boolean = false,
    val telemedicineEnv: TeleMedicineResponse?,
)
