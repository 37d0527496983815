package app.payment.presentation

import com.valdevio.dallalia.shared.enumeration.payment.PayMethodType
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity

/**
 * The reception's payment section: whether the hospital takes payment here, and the payment that
 * was used last (its billing key and method go into the reception request).
 */
data class PaymentSectionState(
    val isEnabled: Boolean = false,
    val latestPayment: PaymentEntity.Response? = null,
) {
    val billingKey: String? get() = latestPayment?.billingKey
    val payMethodType: PayMethodType? get() = latestPayment?.payMethod
    val isEmpty: Boolean get() = latestPayment == null

    companion object {
        val initial = PaymentSectionState()
        fun defaultState() = initial
    }
}
