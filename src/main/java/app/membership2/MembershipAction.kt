/*
 * Membership actions form a closed hierarchy with two branches: Event values for inputs such as
 * payment-method outcomes, plan changes and screen signals, and Effect values for navigation.
 * Because every level is sealed, a when over them can be exhaustive without an else branch.
 */
package app.membership2

import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType

sealed class MembershipAction {
  sealed class Event : MembershipAction() {
    sealed class PaymentMethodResult : Event() {
      data class Change(val paymentMethodId: String) : PaymentMethodResult()
      data class Delete(val paymentMethodId: String) : PaymentMethodResult()
      data class Failure(val code: String, val message: String) : PaymentMethodResult()
    }
    /**
     * Objects carry no data and exist once, so they match by identity, while data classes compare
     * by their fields.
     */
    object Start : Event()
    data class ChangeToPayment(val paymentMethodId: String): Event()
    /**
     * Calling ChangeToType() without an argument yields YEARLY, and no check limits other strings.
     */
    data class ChangeToType(val type: String = "YEARLY"): Event()
    object Retry : Event()
    object Cancel : Event()
    data class Refresh(val data: MembershipEntity.Response): Event()
    object Close : Event()
    object Submit : Event()
    object Reset : Event()
    object Dismiss: Event()
    object RequestUnsubscribe : Event()
    object SharedDescription : Event()
  }

  sealed class Effect : MembershipAction() {
    object NavigateBack : Effect()
    data class NavigateToCouponHistory(val userId: String) : Effect()
    object NavigateUp : Effect()
    /**
     * Carries a MembershipPaymentMethodType, whereas ChangeToPayment carries a plain string id.
     */
    data class NavigateToPaymentPrepare(val type: MembershipPaymentMethodType) : Effect()
  }
}
