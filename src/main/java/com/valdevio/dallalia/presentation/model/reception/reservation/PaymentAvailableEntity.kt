/*
 * Holds a single flag that tells whether payment is available.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

data class PaymentAvailableEntity(
    val isAvailable: Boolean
)
