/*
 * Relays each approval view model state into the reception view model as an information page-state
 * action.
 */
package com.valdevio.dallalia.ui.view.reception

import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.domain.handler.reception.ReceptionState

class CollectActionFlow(private val fragment: ReceptionContainerFragment) {
    
    /**
     * Suspends while collecting, and each emission is wrapped and passed to onAction in the order
     * it arrives.
     */
    suspend operator fun invoke() {
        fragment.approvalViewModelOf()
            .state
            .collect { approvalInformationState ->
                val action = ReceptionAction.OnChangedPageState(ReceptionState.InformationState(approvalInformationState))
                fragment.receptionViewModel().onAction(action)
            }
    }
}
