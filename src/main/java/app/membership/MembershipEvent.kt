/*
 * Membership analytics events; each subclass carries the attributes that MembershipTracker.track
 * sends with it, and the two objects carry none.
 */
package app.membership

sealed class MembershipEvent {

    data class MEMBERSHIP_START(val refScreen: String) : MembershipEvent()

    data class MEMBERSHIP_COMPLETE(val type: String, val method: String) : MembershipEvent()

    data class MEMBERSHIP_COUPON_APPLY(val type: String) : MembershipEvent()

    data class MEMBERSHIP_CHECK (val isSubscribe: Boolean) : MembershipEvent()

    data object MEMBERSHIP_CANCEL_UNSUBSCRIBE : MembershipEvent()

    object CancelComplete : MembershipEvent()
}
