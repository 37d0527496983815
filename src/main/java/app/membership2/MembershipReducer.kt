/*
 * Applies one event to the membership screen state and returns the resulting state, mapping
 * fetched data through helper functions and setting the payment state from activation outcomes.
 */
package app.membership2

class MembershipReducer {

    fun reduce(state: MembershipManageState, event: MembershipEvent): MembershipManageState {
        var res = state
        if (event is MembershipEvent.FetchWrappingData) {
            res = mapMembershipWrapper(res, event.data)
        } else if (event is MembershipEvent.FetchData) {
            res = mapMembership(res, event.data)
        } else if (event is MembershipEvent.Activation.ActivationFailed) {
            res = res.copy(payments = MembershipManageState.PaymentState.FAILURE)
        } else if (event is MembershipEvent.Activation.ActivationSucceeded) {
            res = res.copy(payments = MembershipManageState.PaymentState.ACTIVATE)
        }
        return res
    }
}
