package app.state3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.policy.VerificationViewModel
import app.reception.agreement.ReceptionIntent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import norlavex.Event
import norlavex.NorlaVexAction
import norlavex.NorlaVexState

class StateViewModel(
    private val mutateHandler: VerificationViewModel
) : ViewModel() {
    /**
     * Starts from a default NorlaVexState; every later change goes through reduce.
     */
    private val mutableState = MutableStateFlow(NorlaVexState())

    val state: StateFlow<NorlaVexState> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, events emitted while nothing collects are dropped, and emit waits
     * for every current collector.
     */
    private val mutableEvents = MutableSharedFlow<Event>()

    val events: SharedFlow<Event> = mutableEvents.asSharedFlow()


    // Runs the handler for an intent: actions update the state, events are emitted.
    fun dispatch(action: ReceptionIntent) {
        // Each call starts its own collection in viewModelScope, so earlier intents may still be
        // running; all stop when the ViewModel is cleared. The handler sees only the state at this
        // call.
        mutateHandler
            .handleAction(action, state.value)
            .onEach { actionOrEvent ->
                when (actionOrEvent) {
                    is NorlaVexAction -> mutableState.update { current ->
                        reduce(current, actionOrEvent)
                    }

                    is Event -> mutableEvents.emit(actionOrEvent)
                }
            }
            .launchIn(viewModelScope)
    }

    // UI Helper Methods
    fun onStart() = dispatch(ReceptionIntent.Start)
    fun onBack() = dispatch(ReceptionIntent.Back)
    fun onNext() = dispatch(ReceptionIntent.Next)
    fun onSkip() = dispatch(ReceptionIntent.Skip)
    fun onTelecomEntered(telecom: String) =
        dispatch(ReceptionIntent.TelecomEntered(telecom))

    fun onMethodSelected(method: String) =
        dispatch(ReceptionIntent.MethodSelected(method))

    fun onSubmit() = dispatch(ReceptionIntent.Submit)
    fun onReset() = dispatch(ReceptionIntent.Reset)
    fun onRetry() = dispatch(ReceptionIntent.Retry)
    fun onClose() = dispatch(ReceptionIntent.Close)
    fun onCancel() = dispatch(ReceptionIntent.Cancel)

    // State Reducer
    private fun reduce(current: NorlaVexState, action: NorlaVexAction): NorlaVexState {
        // Each action replaces exactly one field and keeps the rest; with no else branch, a new
        // action type needs its own branch here.
        return when (action) {
            is NorlaVexAction.Title -> current.copy(title = action.value)
            is NorlaVexAction.CtaText -> current.copy(ctaText = action.value)
            is NorlaVexAction.ImageUrl -> current.copy(imageUrl = action.value)
            is NorlaVexAction.MethodTitle -> current.copy(methodTitle = action.value)
            is NorlaVexAction.VerifyMethodDialog -> current.copy(showVerifyMethodDialog = action.value)
            is NorlaVexAction.TelecomDialog -> current.copy(showTelecomDialog = action.value)
            is NorlaVexAction.PolicyDialog -> current.copy(showPolicyDialog = action.value)
            is NorlaVexAction.SelectedMethod -> current.copy(selectedMethod = action.value)
            is NorlaVexAction.SelectedTelecom -> current.copy(selectedTelecom = action.value)
        }
    }
}
