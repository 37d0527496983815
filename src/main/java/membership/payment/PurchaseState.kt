/*
 * Defines every purchase-screen state as one sealed class. A value is one of three kinds: a marker
 * without data such as Loading or Completed, a plain update such as a coupon code or agreement
 * flag, or a result wrapped in UiState for the payment method list, preparation, preview or
 * subscription.
 */
package membership.payment

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.coupon.MembershipCouponEntity
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType

sealed class PurchaseState {
    data object Hidden : PurchaseState()
    data object Initial: PurchaseState()
    data class ToggleCouponInputField(val visible: Boolean): PurchaseState()
    data object Loading: PurchaseState()
    data object Empty: PurchaseState()
    data object Completed: PurchaseState()
    data class InputCouponCode(val couponCode: String): PurchaseState()
    data class SelectPaymentMethod(
        val paymentMethodId: String?,
        val paymentMethodType: MembershipPaymentMethodType
    ) : PurchaseState()
    data class SelectMembershipType(val type: MembershipType) : PurchaseState()
    data class UpdatePaymentMethodId(val paymentMethodId: String) : PurchaseState()
    data class OnResultPaymentMethodList(val result: UiState<List<MembershipPaymentMethodEntity.Response>>): PurchaseState()
    /**
     * The UiState wraps a nullable String, so even a successful preparation may carry no value.
     */
    data class OnResultPreparePaymentMethod(val result: UiState<String?>): PurchaseState()
    data class OnResultMembershipPreview(val result: UiState<MembershipEntity.Response>): PurchaseState()
    /**
     * The coupon title sits beside the UiState rather than inside it.
     */
    data class OnResultMembershipSubscribe(val result: UiState<MembershipEntity.Response>, val couponTitle: String): PurchaseState()
    data class OnErrorResult(val code: String, val message: String) : PurchaseState()
    /**
     * CouponResult is itself sealed, so a match can handle Success and Failure together or branch
     * between them.
     */
    sealed class CouponResult : PurchaseState() {
        /**
         * The showSnackBar flag lets the same coupon success be shown with or without a snackbar.
         */
        data class Success(val coupon: MembershipCouponEntity.Response, val showSnackBar: Boolean): CouponResult()
        data class Failure(val message: String): CouponResult()
    }

    data class AgreeUsageTerm(val agreed: Boolean): PurchaseState()
}
