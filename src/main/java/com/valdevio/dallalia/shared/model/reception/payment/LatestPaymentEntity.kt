/*
 * Holds the latest-payment response: a payment-usage flag plus an optional nested payment record.
 */
package com.valdevio.dallalia.shared.model.reception.payment

import com.google.gson.annotations.SerializedName

sealed class LatestPaymentEntity {
    data class Response(
        val usePayment: Boolean,
        @SerializedName("billingKey")
        val billingKeyModel: PaymentEntity.Response?
    ) : LatestPaymentEntity()
}
