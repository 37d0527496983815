/*
 * Lists the closed set of payment states that can be published, from loading, completion and idle
 * through results, errors, item selection, refresh and dismissal.
 */
package app.payment.intent

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment

sealed class PaymentState {
    object Initialized : PaymentState()

    data class OnResultFindPayment(val billingKey: String?): PaymentState()
    /**
     * The result is a UiState of any type, so whoever reads it must check and cast its value.
     */
    data class OnResultPaymentList(
        val result: UiState<*>,
        val isContact: Boolean
    ): PaymentState()
    object Loading : PaymentState()
    object Completed : PaymentState()
    object Idle : PaymentState()
    data class OnErrorApi(val message: String) : PaymentState()
    data class SelectPaymentItem(val item: WrappingPayment) : PaymentState()
    object Refreshed : PaymentState()
    object Dismissed : PaymentState()
}
