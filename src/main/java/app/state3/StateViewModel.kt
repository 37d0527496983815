/*
 * Holds a NorlaVexState and an Event stream for a screen driven by AgreementAction values.
 * dispatch hands each action and the current state to the injected handler, whose output flow is
 * split: NorlaVexEffect items are folded into the state by reduce, Event items are re-emitted on
 * events. The on* helpers only bind a fixed action, or one carrying the given string, to dispatch.
 */
package app.state3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.policy.VerificationViewModel
import app.reception.agreement.AgreementAction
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
import norlavex.NorlaVexEffect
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
     * Created with no replay and no extra buffer: an Event emitted while nobody collects events is
     * lost, and emit suspends the dispatch coroutine until every current collector has taken it.
     */
    private val mutableEvents = MutableSharedFlow<Event>()

    val events: SharedFlow<Event> = mutableEvents.asSharedFlow()


    // Runs the handler for an intent: actions update the state, events are emitted.
    fun dispatch(action: AgreementAction) {
        // Each call starts its own collection in viewModelScope, so flows from several dispatches
        // may run at once and interleave their updates; the state handed over is the snapshot at
        // call time and does not follow later changes. Items of any other type fall through the
        // when unhandled.
        mutateHandler
            .handleAction(action, state.value)
            .onEach { actionOrEvent ->
                when (actionOrEvent) {
                    is NorlaVexEffect -> mutableState.update { current ->
                        reduce(current, actionOrEvent)
                    }

                    is Event -> mutableEvents.emit(actionOrEvent)
                }
            }
            .launchIn(viewModelScope)
    }

    // UI Helper Methods
    fun onReset() = dispatch(AgreementAction.GuideClicked)
    fun onRetry() = dispatch(AgreementAction.ScreenEntered)
    fun onClickBackButton() = dispatch(AgreementAction.BackPressed)
    fun onClickInfantManagementButton() = dispatch(AgreementAction.PolicyClicked)
    fun onClickVerifyMethodCloseButton() = dispatch(AgreementAction.CloseClicked)
    fun onShowMethodDialog() = dispatch(AgreementAction.MethodSelectionEntered)
    fun onClickVerifyItem(method: String) = dispatch(AgreementAction.PassResult(method))
    fun onClickTelecomCloseButton() = dispatch(AgreementAction.RetryClicked)
    fun onClickTelecomItem(telecom: String) = dispatch(AgreementAction.VerifyResult(telecom))
    fun onClickPolicyCloseButton() = dispatch(AgreementAction.HelpClicked)
    fun onSendPolicyResult() = dispatch(AgreementAction.ErrorDismissed)

    // State Reducer
    private fun reduce(current: NorlaVexState, action: NorlaVexEffect): NorlaVexState {
        // This when has no else branch, so adding a NorlaVexEffect subtype will not compile until
        // a branch is added here; update reruns reduce if another dispatch changed the state in
        // the meantime.
        return when (action) {
            is NorlaVexEffect.SetTitle -> current.copy(title = action.value)
            is NorlaVexEffect.SetCtaText -> current.copy(ctaText = action.value)
            is NorlaVexEffect.SetImageUrl -> current.copy(imageUrl = action.value)
            is NorlaVexEffect.SetMethodTitle -> current.copy(methodTitle = action.value)
            is NorlaVexEffect.ToggleLoading -> current.copy(showVerifyMethodDialog = action.value)
            is NorlaVexEffect.TogglePass -> current.copy(showTelecomDialog = action.value)
            is NorlaVexEffect.ToggleDialog -> current.copy(showPolicyDialog = action.value)
            is NorlaVexEffect.ShowMessage -> current.copy(selectedMethod = action.value)
            is NorlaVexEffect.SelectMethod -> current.copy(selectedTelecom = action.value)
        }
    }
}
