/*
 * Models one payment card response as the sole subtype of a sealed base.
 */
package com.valdevio.dallalia.data.model.card

sealed class PaymentCardInfoData {
    /**
     * Only cardCompanyIcon and alias may be null, and isRepresentativeCard defaults to false.
     */
    data class Response(
        val id: String,
        val cardCompanyIcon: String?,
        val cardCompanyName: String,
        val cardNumber: String,
        val alias: String?,
        val isRepresentativeCard: Boolean = false
    ): PaymentCardInfoData()
}
