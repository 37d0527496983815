/*
 * Turns each MembershipEvent into an event name and attribute map for an EventTracker. Names are
 * the uppercase constants lowercased, and attribute keys are MembershipKey names lowercased. The
 * membership check event is different: it sets a common parameter instead of logging an event.
 * Instances come only from create, since the constructor is private.
 */
package app.membership

import app.analytics2.EventTracker
import app.analytics2.EventTracker.EventParam

class MembershipTracker private constructor(
    private val analytics: EventTracker
) {

    companion object {

        fun create(dfineryManager: EventTracker): MembershipTracker {
            return MembershipTracker(dfineryManager)
        }
    }

    /**
     * Attribute keys; sent as lowercase names.
     */
    enum class MembershipKey {

        MEMBERSHIP_TYPE,
        MEMBERSHIP_METHOD,
        COUPON_TYPE,
        REF_SCREEN_NAME
    }

    /**
     * E.g. REF_SCREEN_NAME becomes "ref_screen_name".
     */
    fun MembershipKey.toLowerCaseName() : String {
        return name.lowercase()
    }

    fun track(event: MembershipEvent) {
        // Has one branch for each of the six event subclasses; a new subclass needs its own branch
        // to be tracked.
        when (event) {
            is MembershipEvent.MEMBERSHIP_START -> {
                // Logged as "membership_start", with the screen under "ref_screen_name".
                val eventName = "MEMBERSHIP_START".lowercase()
                val attrs = mapOf(
                    MembershipKey.REF_SCREEN_NAME.toLowerCaseName() to event.refScreen
                )
                analytics.logEvent(eventName, attrs)
            }

            is MembershipEvent.MEMBERSHIP_COMPLETE -> {
                val eventName = "MEMBERSHIP_COMPLETE".lowercase()
                val attrs = mapOf(
                    MembershipKey.MEMBERSHIP_TYPE.toLowerCaseName() to event.type,
                    MembershipKey.MEMBERSHIP_METHOD.toLowerCaseName() to event.method
                )
                analytics.logEvent(eventName, attrs)
            }

            is MembershipEvent.CancelComplete -> {
                // The event name differs from the class name: "membership_cancel_complete", sent
                // with no attributes.
                val eventName = "MEMBERSHIP_CANCEL_COMPLETE".lowercase()
                analytics.logEvent(eventName, null)
            }

            is MembershipEvent.MEMBERSHIP_CANCEL_UNSUBSCRIBE -> {
                // Logged as "membership_cancelretract_complete", also with no attributes.
                val eventName = "MEMBERSHIP_CANCELRETRACT_COMPLETE".lowercase()
                analytics.logEvent(eventName, null)
            }

            is MembershipEvent.MEMBERSHIP_COUPON_APPLY -> {
                val eventName = "MEMBERSHIP_COUPON_APPLY".lowercase()
                val attrs = mapOf(
                    MembershipKey.COUPON_TYPE.toLowerCaseName() to event.type,
                )
                analytics.logEvent(eventName, attrs)
            }
            is MembershipEvent.MEMBERSHIP_CHECK -> {
                // Keyed by EventParam.MEMBERSHIP_CHECK, not a lowercase name, with a Boolean
                // value.
                val attrs = mapOf(
                    EventParam.MEMBERSHIP_CHECK to event.isSubscribe
                )
                // Sets a common parameter instead of logging an event, so it may shape later
                // events.
                analytics.setCommonParams(attrs)
            }
        }
    }
}
