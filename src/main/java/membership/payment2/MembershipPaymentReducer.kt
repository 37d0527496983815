/*
 * Computes the next payment-screen state from an event: FetchData replaces the list, Select
 * rewrites the selection, and Complete returns the state unchanged.
 */
package membership.payment2

import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity

class MembershipPaymentReducer {

    fun reduce(
        event: MembershipPaymentEvent,
        current: MembershipPaymentState
    ): MembershipPaymentState {

        var next = current

        if (event is MembershipPaymentEvent.FetchData) {
            next = next.copy(payments = event.data)
        } else if (event is MembershipPaymentEvent.Select) {
            // Every item's data must be a MembershipPaymentMethodEntity.Response, or the cast
            // throws. Matching items become Selected and all others UnSelected, so choosing B
            // after A leaves only B selected.
            next = next.copy(
                payments = current.payments.map {
                    if (event.paymentMethodType == (it.data as MembershipPaymentMethodEntity.Response).paymentMethodType)
                        ListItem.Selected(it.data)
                    else
                        ListItem.UnSelected(it.data)
                }
            )
        }

        return next
    }
}
