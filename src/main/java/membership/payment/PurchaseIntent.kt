/*
 * Defines every purchase-screen intent as one sealed class, so a when over PurchaseIntent can be
 * checked for exhaustiveness. Events without data are data objects; the rest are data classes
 * holding what the event needs.
 */
package membership.payment

import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType

sealed class PurchaseIntent {
    data class OnViewCreated(val refScreen: String): PurchaseIntent()
    data object OnRequestClose : PurchaseIntent()
    data object OnRequestPreview : PurchaseIntent()
    data class OnResultPaymentMethodId(val paymentMethodId: String) : PurchaseIntent()
    data object OnClickClose: PurchaseIntent()
    data class OnClickValidateCoupon(val enabled: Boolean): PurchaseIntent()
    data class OnApplyAvailableCoupon(val code: String): PurchaseIntent()
    data class InputCouponCode(val couponCode : String) : PurchaseIntent()
    data object OnClickSubscribe: PurchaseIntent()
    data object OnClickPay: PurchaseIntent()
    /**
     * paymentMethodId is nullable but the type is required, so a method can be chosen by type
     * alone.
     */
    data class SelectPaymentMethod(
        val paymentMethodId: String?,
        val paymentMethodType: MembershipPaymentMethodType
    ): PurchaseIntent()

    /**
     * @property agreed: 서비스, 개인정보 이용방침 동시 적용 여부
     */
    data class OnClickAgreeUsageTerm(val agreed: Boolean): PurchaseIntent()
    /**
     * @property visible : 쿠폰입력필드 UI 적용 여부
     */
    data class OnClickCouponSection(val visible: Boolean): PurchaseIntent()
    data class OnErrorResult(val code: String, val message: String): PurchaseIntent()
    data object OnClickRefresh: PurchaseIntent()
}
