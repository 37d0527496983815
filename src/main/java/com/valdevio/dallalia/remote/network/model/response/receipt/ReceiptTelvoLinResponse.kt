/*
 * Wraps the unit entries with a wait-count option, an optional hospital notice and a flag that
 * disables arrival time.
 */
package com.valdevio.dallalia.remote.network.model.response.receipt

import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalNoticeResponse

data class ReceiptTelvoLinResponse(
    val items: List<ReceiptTelvoLin>,
    val waitCountOption: String,
    val hospitalPatientNotice: HospitalNoticeResponse.Response?,
    val disableArriveTime: Boolean
)
