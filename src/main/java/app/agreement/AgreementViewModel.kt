/*
 * Turns screen intents into effects and holds the agreement screen state. Each intent is sent with
 * the current state to PolicyAgreementMutator. Summary effects are folded into the state flow, and
 * all other effects go to the event channel for the UI.
 */
package app.agreement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import kotlinx.coroutines.flow.Flow
import app.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class AgreementViewModel(
    private val mutationHandler: PolicyAgreementMutator
) : ViewModel() {

    private val stateFlow: MutableStateFlow<KidsGrowthAgreementState> = MutableStateFlow(KidsGrowthAgreementState.EMPTY)

    val state: StateFlow<KidsGrowthAgreementState> = stateFlow.asStateFlow()


    private val eventChannel: Channel<UiEffect> = Channel()
    val events: Flow<UiEffect> = eventChannel.receiveAsFlow()

    /**
     * Each call launches a separate collection in viewModelScope, which is cancelled when the view
     * model is cleared. The mutator sees the state as it was at dispatch time.
     */
    fun dispatch(action: AgreementIntent) {
        mutationHandler.mutate(stateFlow.value, action)
            .onEach { event ->
                if (event is UiEffect.SummaryEffect)
                    reduceEvent(event)
                else
                    eventChannel.emit(event)
            }.launchIn(viewModelScope)
    }

    // Summary effects change the screen state instead of being forwarded as events.
    private fun reduceEvent(event: UiEffect.SummaryEffect) = when (event) {
        is UiEffect.SummaryEffect.UpdateSummary -> stateFlow.update { current ->
            current.copy(policyId = event.policyId, summary = event.summary)
        }
    }

}
