/*
 * Starts a billing key request for a user and exposes the resulting checkout URI as a read-only
 * shared flow. Each state from the use case is passed to CheckoutUriCollector, which writes into
 * mutableCheckoutFlow.
 */
package app.payment.viewmodel

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.payment.PostTossPaymentBillingKeyUseCase
import com.valdevio.dallalia.shared.model.reception.payment.BillingKeyEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PostTossBillingKeyViewModel(
    private val billingKeyUseCase: PostTossPaymentBillingKeyUseCase
) : MessageViewModel() {

    /**
     * Built with no replay and no buffer, so a URI emitted while nothing collects checkoutFlow is
     * lost.
     */
    internal val mutableCheckoutFlow = MutableSharedFlow<String>()
    val checkoutFlow = mutableCheckoutFlow.asSharedFlow()

    fun requestBillingKey(userId: String) {
        viewModelScope.launch {
            (billingKeyUseCase(BillingKeyEntity.Request(userId)) as Flow<UiState<BillingKeyEntity.Response>>)
                .collect(CheckoutUriCollector(this@PostTossBillingKeyViewModel))
        }
    }
}
