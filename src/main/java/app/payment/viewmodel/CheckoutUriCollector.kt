/*
 * Relays each state of a billing key request to PostTossBillingKeyViewModel. A success pushes the
 * response's checkout URI into the view model's checkout flow, an error goes to its showError, and
 * every other state is dropped.
 */
package app.payment.viewmodel

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.BillingKeyEntity
import kotlinx.coroutines.flow.FlowCollector

class CheckoutUriCollector(private val viewModel: PostTossBillingKeyViewModel) :
    FlowCollector<UiState<BillingKeyEntity.Response>> {
    override suspend fun emit(value: UiState<BillingKeyEntity.Response>) {
        value.collectState(viewModel)
    }

    private suspend fun UiState<BillingKeyEntity.Response>.collectState(
        viewModel: PostTossBillingKeyViewModel
    ) {
        // Emitting into mutableCheckoutFlow suspends this collection until the view model's
        // current collectors have taken the URI.
        when (this) {
            is UiState.Success -> viewModel.mutableCheckoutFlow.emit(data.checkoutUri)
            is UiState.Error -> viewModel.showError(error)
            else -> { /* other states are ignored */
            }
        }
    }

}
