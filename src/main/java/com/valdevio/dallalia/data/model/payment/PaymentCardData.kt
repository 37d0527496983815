/*
 * Immutable card record; icon and alias may be absent, and the representative flag defaults to
 * false.
 */
package com.valdevio.dallalia.data.model.payment

data class PaymentCardData(
    val id: String,
    val cardCompanyIcon: String?,
    val cardCompanyName: String,
    val cardNumber: String,
    val alias: String?,
    val isRepresentativeCard: Boolean = false,
)
