package app.coupon

import com.valdevio.dallalia.shared.model.membership.MembershipEntity

/**
 * State and every Effect implement this interface, so a single CouponContract type can carry
 * either one.
 */
interface CouponContract {
    /**
     * Every field has a default, so State() builds an empty starting state with no arguments.
     */
    data class State(
        val coupons: List<MembershipEntity.Coupon> = emptyList(),
        val code: String = "",
        val errorMessage: String = "",
    ) : CouponContract

    sealed interface Effect : CouponContract {
        object Dismiss : Effect
        object Retry : Effect
        object Back : Effect
        /**
         * Only the data string is carried.
         */
        data class SendToResult(val data: String) : Effect
        data class ShowApplyCouponBottomSheet(val period: String, val couponCode: String) : Effect
        object Finish : Effect
        data class ShowSnackBar(val message: String) : Effect
    }
}
