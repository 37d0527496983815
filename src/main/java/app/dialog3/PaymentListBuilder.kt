/*
 * Supplies a lazy list body as a function over LazyListScope, reading rows from a loaded payment
 * summary and wiring each row's delete and nickname callbacks to that response's billing key and
 * nickname.
 */
package app.dialog3

import androidx.compose.foundation.lazy.LazyListScope

// Fills the lazy list with one item per loaded payment method, keyed by billing key
private class PaymentListBuilder(
    private val paymentSummary: PaymentSummary,
    private val onDelete: (Any?) -> Unit,
    private val onEditNickName: (Any?, Any?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The summary must be Loaded; any other state makes this cast throw.
        val responses = (paymentSummary as PaymentSummary.Loaded).responses()
        
        // Key and contentType both come from the billing key; Compose requires item keys to be
        // unique across the list.
        listScope.items(
            count = responses.size,
            key = { index ->
                val response = responses[index]
                BillingKeyMapper(response)
            },
            contentType = { index ->
                val response = responses[index]
                BillingKeyLookup(response)
            }
        ) { index ->
            val response = responses[index]
            showPaymentListItem(
                response = response,
                onDelete = { onDelete(response.billingKey) },
                onEditNickName = { onEditNickName(response.billingKey, response.nickName) }
            )
        }
    }
}
