/*
 * Holds one nullable string per reception payment stage, covering request through completion and
 * the separate cancellation stages.
 */
package com.valdevio.dallalia.domain.entity.reception

data class ReceptionPaymentTimestampEntity(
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
