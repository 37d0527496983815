/*
 * Sealed update types in two families: FetchEvent subclasses carry data to display (treatment
 * items, subscription layout visibility, membership type), while EffectEvent subclasses name
 * actions such as sending a result type, closing, showing a snackbar, idle and done.
 */
package app.bottomsheet

import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType

sealed class MembershipUpdate {

    sealed class FetchEvent : MembershipUpdate() {
        data class FetchTreatments(
            val waitings: List<TreatmentItem>,
            val isShowNoWaitCount: Boolean,
        ) : FetchEvent()

        data class FetchMembershipSubscriptionLayoutVisible(val visible: Boolean) : FetchEvent()

        data class FetchMembershipType(val type: MembershipUserType) : FetchEvent()
    }

    sealed class EffectEvent : MembershipUpdate() {
        data class SendResult(val type: MembershipUserType) : EffectEvent()
        object Close : EffectEvent()
        data class ShowSnackBar(val message: String) : EffectEvent()
        object Idle : EffectEvent()
        object Done : EffectEvent()
    }
}
