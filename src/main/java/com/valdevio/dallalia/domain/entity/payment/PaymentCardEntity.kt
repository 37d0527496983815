/*
 * Immutable data value describing one payment card, compared by all fields.
 */
package com.valdevio.dallalia.domain.entity.payment

/**
 * Icon and alias may be null; cards default to non-representative.
 */
data class PaymentCardEntity(
    val id: String,
    val cardCompanyIcon: String?,
    val cardCompanyName: String,
    val cardNumber: String,
    val alias: String?,
    val isRepresentativeCard: Boolean = false
)
