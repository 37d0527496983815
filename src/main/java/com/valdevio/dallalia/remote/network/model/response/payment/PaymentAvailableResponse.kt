/*
 * Carries a single flag reporting whether payment is currently available.
 */
package com.valdevio.dallalia.remote.network.model.response.payment

data class PaymentAvailableResponse(
    val isAvailable: Boolean
)
