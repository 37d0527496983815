/*
 * Carries one payment card as a response value; isRepresentativeCard defaults to false when not
 * supplied.
 */
package com.valdevio.dallalia.shared.model.payment.card

sealed class PaymentCardInfoEntity {
    data class Response(
        val id: String,
        val cardCompanyIcon: String?,
        val cardCompanyName: String,
        val cardNumber : String,
        val alias : String?,
        val isRepresentativeCard : Boolean = false
    ) : PaymentCardInfoEntity()
}
