/*
 * Lists the closed set of payment events a handler can receive. Objects carry no data, while data
 * classes carry a selected item, a contact flag or a billing key.
 */
package app.payment.intent

import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment

sealed class PaymentEvent {
    object Initialize : PaymentEvent()
    data class OnClickPaymentItem(val item: WrappingPayment) : PaymentEvent()
    data class OnActivityResultCallbackRegisterPayment(val isContact: Boolean) : PaymentEvent()
    data class OnViewResumed(val isContact: Boolean) : PaymentEvent()
    data class OnShowDialog(val isContact: Boolean) : PaymentEvent()
    /**
     * The billing key is nullable, so a handler must also cover the case with no key.
     */
    data class OnShowDialogAfterCheckBillingKey(val billingKey: String?) : PaymentEvent()
    object Refresh: PaymentEvent()
}
