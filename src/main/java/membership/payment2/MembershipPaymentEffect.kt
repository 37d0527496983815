/*
 * One-off outcomes for the payment screen: None means nothing to do, and Complete carries the
 * method that was used.
 */
package membership.payment2

import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType

sealed class MembershipPaymentEffect {

    object None : MembershipPaymentEffect()

    data class Complete(val paymentMethodType: MembershipPaymentMethodType) : MembershipPaymentEffect()
}
