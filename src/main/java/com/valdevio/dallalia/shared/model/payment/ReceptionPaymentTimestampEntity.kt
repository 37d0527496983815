/*
 * Holds one raw, nullable string per payment event, from request to completion and through each
 * cancellation stage, as the Response type nested in ReceptionPaymentEntity.Response.
 */
package com.valdevio.dallalia.shared.model.payment

sealed class ReceptionPaymentTimestampEntity {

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
        val cancel: String?
    ) : ReceptionPaymentTimestampEntity()
}
