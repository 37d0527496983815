/*
 * Sealed set of coupon screen events; apply and text-change both carry the code string.
 */
package app.coupon.event

sealed interface CouponEvent {

    object LoadCouponHistories : CouponEvent
    object OnClickBack : CouponEvent
    data class OnTextChangeCouponCode(val code: String) : CouponEvent
    data class OnClickCouponApplyButton(val code: String) : CouponEvent

    object OnClickCouponRegisterButton : CouponEvent
}
