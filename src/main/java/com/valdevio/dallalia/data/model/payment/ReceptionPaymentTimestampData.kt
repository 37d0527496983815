/*
 * Groups optional text timestamps for each payment step and for each matching cancellation step.
 */
package com.valdevio.dallalia.data.model.payment

sealed class ReceptionPaymentTimestampData {
    /**
     * Values stay plain strings; no parsing or format check happens here.
     */
    data class Response(
        val request: String?,
        val reject: String?,
        val confirm: String?,
        val failure: String?,
        val complete: String?,

        val cancelRequest: String?,
        val cancelReject: String?,
        val cancelConfirm: String?,
        val cancelFailure: String?,
        val cancel: String?,
    ) : ReceptionPaymentTimestampData()
}
