/*
 * Renders one payment method row by looking up items at the given index and handing it, together
 * with onItemClick, to PaymentMethodItemComponent; the index must lie within items.
 */
package app.membership.signup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.membership.payment.PaymentMethodItem
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType

class SignUpListItemRenderer(
    private val items: List<PaymentMethodItem>,
    private val onItemClick: (String?, MembershipPaymentMethodType) -> Unit
) {
    @Composable
    fun renderItem(lazyItemScope: LazyItemScope, index: Int) {
        val item = this.items[index]
        PaymentMethodItemComponent(item, this.onItemClick)
    }
}
