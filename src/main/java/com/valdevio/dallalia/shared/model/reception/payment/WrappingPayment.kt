/*
 * Wraps a payment choice as either a payment response item or a direct option with a default
 * title.
 */
package com.valdevio.dallalia.shared.model.reception.payment

import java.io.Serializable

sealed class WrappingPayment: Serializable {
    data class Payment(val item: PaymentEntity.Response): WrappingPayment()
    data class Direct(val title: String = "병원에서 직접결제"): WrappingPayment()
}
