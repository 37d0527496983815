/*
 * Composable content that shows the payment list toolbar and wires its back click to the view
 * model's onClickBack.
 */
package app.dialog3

import androidx.compose.runtime.Composable

class PaymentListContentLambda(private val viewModel: PaymentListViewModel) {
    @Composable
    fun content() {
        showPaymentListToolbar(
            onClickBack = viewModel::onClickBack,
        )
    }
}
