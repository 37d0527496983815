/*
 * Screen state: the payment-method list items, empty until a FetchData event fills it.
 */
package membership.payment2

import com.valdevio.dallalia.shared.model.membership.ListItem

data class MembershipPaymentState(
    val payments: List<ListItem<*>> = listOf(),
)
