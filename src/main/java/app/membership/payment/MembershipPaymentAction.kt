/*
 * Defines the closed set of events that the membership payment screen reports. The view model
 * passes each one, together with the current state, to its handler.
 */
package app.membership.payment

import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType

/**
 * Sealed, so a `when` over actions can be checked for exhaustiveness.
 */
sealed interface MembershipPaymentAction {
    data object OnViewCreated : MembershipPaymentAction
    data object OnResume : MembershipPaymentAction
    data object OnClickBack : MembershipPaymentAction
    /**
     * Carries the whole current text of the field, not a single keystroke; the view model also
     * clears the field by sending this action with an empty code.
     */
    data class InputCouponCode(val couponCode: String) : MembershipPaymentAction
    data object OnClickValidateCoupon : MembershipPaymentAction
    data object OnClickCouponQuestion : MembershipPaymentAction
    data object OnDismissMembershipCouponQuestionBottomSheet : MembershipPaymentAction
    data object OnclickPaymentMembership : MembershipPaymentAction
    data object SelectYearlyMembership : MembershipPaymentAction
    data object SelectMonthlyMembership : MembershipPaymentAction
    /**
     * The id is nullable. The reducer selects by id and type together, so a method with no id is
     * told apart only by its type.
     */
    data class SelectPaymentMethod(
        val paymentMethodId: String?,
        val paymentMethodType: MembershipPaymentMethodType
    ) : MembershipPaymentAction
    data object OnDismissErrorDialog : MembershipPaymentAction
    data object OnClickMembershipTermsMore : MembershipPaymentAction
    data object OnClickUsageTermSection : MembershipPaymentAction
    /**
     * Carries the new checkbox value rather than asking for a toggle.
     */
    data class OnClickAgreeUsageTerm(val isAgree : Boolean) : MembershipPaymentAction
    data object OnclickCouponSection : MembershipPaymentAction
    data class OnResultPaymentMethodId(val paymentMethodId: String) : MembershipPaymentAction
    data class OnErrorResult(val message: String) : MembershipPaymentAction
}
