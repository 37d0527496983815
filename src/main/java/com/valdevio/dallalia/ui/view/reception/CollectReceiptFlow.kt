/*
 * Relays each payment view model state into the reception view model as a payment page-state
 * action.
 */
package com.valdevio.dallalia.ui.view.reception

import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.domain.handler.reception.ReceptionState

class CollectReceiptFlow(private val fragment: ReceptionContainerFragment) {
    
    /**
     * Suspends while collecting, and each emitted payment state becomes one OnChangedPageState
     * action, dispatched in arrival order.
     */
    suspend operator fun invoke() {
        fragment.paymentViewModelOf()
            .state
            .collect { paymentState ->
                val action = ReceptionAction.OnChangedPageState(ReceptionState.PaymentState(paymentState))
                fragment.receptionViewModel().onAction(action)
            }
    }
}
