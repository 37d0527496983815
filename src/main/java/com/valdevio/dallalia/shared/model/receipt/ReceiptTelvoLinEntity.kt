/*
 * Models a request and its response as data classes under one sealed parent, so a `when` over
 * ReceiptTelvoLinEntity can cover Request and Response exhaustively. The response pairs settings
 * for the whole hospital with one nested record per unit.
 */
package com.valdevio.dallalia.shared.model.receipt

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.enumeration.receipt.ReceiptState
import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity

sealed class ReceiptTelvoLinEntity {
    /**
     * Only hospitalId is required; way defaults to null, so callers may leave it out.
     */
    data class Request(
        val hospitalId: String,
        val way: String? = null,
    ) : ReceiptTelvoLinEntity()

    /**
     * Fields other than items apply to the whole response, and only hospitalPatientNotice and
     * emrVersion may be null.
     */
    data class Response(
        val items: List<ReceiptTelvoLin>,
        val waitCountOption: WaitCountOption,
        val hospitalPatientNotice: Notice?,
        val disableArriveTime: Boolean,
        val emrVersion: String?
    ) : ReceiptTelvoLinEntity() {
        /**
         * Three fields have defaults (null, false, false), so a constructor call may leave them
         * out; every other field must be passed, even the nullable ones.
         */
        data class ReceiptTelvoLin(
            val memo: String?,
            val reservationMemo: String?,
            val unitTitle: String,
            val unitKey: String,
            val receiveAllowed: Boolean,
            val treatWaiting: Int,
            val useAvgWaitTime: Boolean,
            val avgWaitTime: Double,
            val subject: String?,
            val state: ReceiptState?,
            val stateMessage: String?,
            val schedule: ReceiptSchedule,
            val peakTime: PeakTime?,
            val telemedicineEnv: TelemedicineEnv?,
            val usePhysicalConditions: String,
            val useMedicalQuestionnaire: List<MedicalQuestionnaireType>? = null,
            val useTelemedicine: Boolean = false,
            val usePayment: Boolean = false,
            val serviceType: List<String>,
            val closedThisWeek: List<String>,
            val usePaper: Boolean,
            val autoCancel: AutoCancelEntity.Response?,
            val receiptPauseMessage: String?
        )
    }
}
