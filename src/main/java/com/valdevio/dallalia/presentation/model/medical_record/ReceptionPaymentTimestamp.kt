/*
 * Holds one nullable string per payment and cancellation stage of a reception, any of which may be
 * absent.
 */
package com.valdevio.dallalia.presentation.model.medical_record

/**
 * Implements java.io.Serializable, so an instance can be written out whole by Java serialization.
 */
data class ReceptionPaymentTimestamp(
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
) : java.io.Serializable
