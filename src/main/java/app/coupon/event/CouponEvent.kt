package app.coupon.event

sealed interface CouponEvent {

    object OnCouponEventA : CouponEvent
    object OnCouponEventB : CouponEvent
    /**
     * Each event carries the full code string rather than relying on stored text.
     */
    data class OnTextChangeCouponCode(val code: String) : CouponEvent
    data class OnClickCouponApplyButton(val code: String) : CouponEvent

    object OnCouponEventD : CouponEvent
}
