/*
 * User intents on the payment-method screen: choosing a payment method, or completing payment with
 * one.
 */
package membership.payment2

import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType

sealed class MembershipPaymentAction {

    data class Complete(val paymentMethodType: MembershipPaymentMethodType) : MembershipPaymentAction()

    data class Select(val paymentMethodType: MembershipPaymentMethodType) : MembershipPaymentAction()
}
