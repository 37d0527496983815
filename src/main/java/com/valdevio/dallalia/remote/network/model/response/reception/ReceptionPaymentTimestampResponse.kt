/*
 * Holds a nullable timestamp string for each payment stage and each cancellation stage; no field
 * has a default.
 */
package com.valdevio.dallalia.remote.network.model.response.reception

data class ReceptionPaymentTimestampResponse(
    val request: String?,
    val reject: String?,
    val confirm: String?,
    val failure: String?,
    val complete: String?,
    val cancelRequest: String?,
    val cancelReject: String?,
    val cancelConfirm: String?,
    val cancelFailure: String?,
    val cancel: String?

)
