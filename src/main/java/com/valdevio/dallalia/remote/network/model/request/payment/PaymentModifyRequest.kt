/*
 * Holds two optional payment edits; each defaults to null, so either may be omitted.
 */
package com.valdevio.dallalia.remote.network.model.request.payment

data class PaymentModifyRequest(
    val isRepresentativeCard: Boolean? = null,
    val alias: String? = null
)
