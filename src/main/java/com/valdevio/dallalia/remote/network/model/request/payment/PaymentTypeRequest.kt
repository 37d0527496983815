/*
 * Wraps the one required type string for a payment request.
 */
package com.valdevio.dallalia.remote.network.model.request.payment

data class PaymentTypeRequest(
    val type: String
)
