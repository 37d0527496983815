package app.membership.signup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.membership.payment.PaymentMethodItem

class SignUpListItemRenderer(
    private val items: List<PaymentMethodItem>,
    private val onItemClick: (PaymentMethodItem, Int) -> Unit
) {
    /**
     * Only index picks the row. It must lie within items, or the lookup throws.
     */
    @Composable
    fun renderItem(lazyItemScope: LazyItemScope, index: Int) {
        val item = this.items[index]
        PaymentMethodRow(item, this.onItemClick)
    }
}
