/*
 * Holds what the waiting-status bottom sheet shows: the membership type, the mapped waiting items
 * and two visibility flags, with one shared starting value.
 */
package app.bottomsheet

import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType

data class TreatmentsWaitingStatusState(
    val membershipType: MembershipUserType,
    val waitings: List<TreatmentItem>,
    val isShowNoWaitCount: Boolean,
    val isMembershipSubscriptionLayoutVisible: Boolean,
) {
    companion object {
        private val INITIAL = TreatmentsWaitingStatusState(
            membershipType = MembershipUserType.UNSPECIFIED,
            waitings = emptyList(),
            isShowNoWaitCount = false,
            isMembershipSubscriptionLayoutVisible = false
        )

        /**
         * Returns the same instance on every call, so callers start from the same value.
         */
        fun initialState(): TreatmentsWaitingStatusState {
            return INITIAL
        }
    }
}
