/*
 * Events fed to both the reducer and the effect mapper: FetchData loads the list items, Select
 * changes the chosen method, and Complete finishes payment.
 */
package membership.payment2

import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType

sealed class MembershipPaymentEvent {

    data class FetchData(val data: List<ListItem<*>>) : MembershipPaymentEvent()

    data class Complete(val paymentMethodType: MembershipPaymentMethodType) : MembershipPaymentEvent()

    data class Select(val paymentMethodType: MembershipPaymentMethodType) : MembershipPaymentEvent()
}
