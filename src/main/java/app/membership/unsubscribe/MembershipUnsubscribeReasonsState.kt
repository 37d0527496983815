/*
 * Screen state for choosing membership cancellation reasons. It holds the reason rows wrapped as
 * selected or unselected, the submit button flag and an optional free-text etc entry.
 */
package app.membership.unsubscribe

import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity

data class MembershipUnsubscribeReasonsState(
    val list: List<ListItem<MembershipRefundEntity.Response>> = emptyList(),
    val buttonEnabled: Boolean = false,
    val etc: ETC? = null,
) {
    data class ETC(
        val isChecked: Boolean,
        val message: String?,
        val errorMessage: String? = ""
    )

    /**
     * Example: rows [Selected(a), UnSelected(b)] with etc message "x" give reasons [a.identifier]
     * and etcReason "x". With no etc entry, etcReason is null.
     */
    internal fun toUnsubscribeRequest(): MembershipEntity.Request.Unsubscribe {
        return MembershipEntity.Request.Unsubscribe(
            etcReason = etc?.message,
            reasons = list.filterIsInstance<ListItem.Selected<MembershipRefundEntity.Response>>().map { it.data.identifier }
        )
    }

}
