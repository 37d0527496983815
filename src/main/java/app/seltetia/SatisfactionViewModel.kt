/*
 * Drives the satisfaction screen by passing each action, together with a snapshot of the current
 * state, to the mutation handler and collecting the events it returns. FetchEvents are reduced
 * into a single state flow, one field per event. UiEvents are re-emitted on a shared flow for the
 * screen to consume once.
 */
package app.seltetia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SatisfactionViewModel(
    val mutationHandler: SelteTiaViewModel
) : ViewModel() {
    private val mutableState: MutableStateFlow<SelteTiaCreateState> =
        MutableStateFlow(SelteTiaCreateState.EMPTY)
    val state: StateFlow<SelteTiaCreateState> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing is collecting is dropped.
     */
    private val mutableEvents = MutableSharedFlow<SatisfactionEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Each call starts its own collection in viewModelScope, so events from several actions can
     * interleave. The state passed in is the value at call time and is not refreshed while the
     * handler's flow runs. Collection ends when the view model is cleared.
     */
    fun handleAction(action: SatisfactionAction) {
        mutationHandler.handleAction(
            state = state.value,
            action = action
        ).onEach { event ->
            when (event) {
                is SatisfactionEvent.FetchEvent -> reduce(event)
                is SatisfactionEvent.UiEvent -> mutableEvents.emit(event)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each update applies its copy against the latest value, so reductions arriving from parallel
     * action flows keep each other's fields.
     */
    private fun reduce(event: SatisfactionEvent.FetchEvent) {
        when (event) {
            is SatisfactionEvent.FetchEvent.FetchComment -> {
                mutableState.update { it.copy(comment = event.comment) }
            }
            is SatisfactionEvent.FetchEvent.FetchLoading -> {
                mutableState.update { it.copy(isLoading = event.isLoading) }
            }
            is SatisfactionEvent.FetchEvent.FetchRegisterButtonState -> {
                mutableState.update { state ->
                    state.copy(isRegisterButtonState = event.state)
                }
            }
            is SatisfactionEvent.FetchEvent.FetchSatisfactionType -> {
                mutableState.update { it.copy(satisfactionType = event.satisfactionType) }
            }
            is SatisfactionEvent.FetchEvent.FetchSatisfactionList -> {
                mutableState.update { it.copy(satisfactionList = event.satisfactionList) }
            }
            is SatisfactionEvent.FetchEvent.FetchTitle -> {
                mutableState.update { it.copy(title = event.title) }
            }
            is SatisfactionEvent.FetchEvent.FetchConfirmExitDialogVisible -> {
                mutableState.update { it.copy(isShowConfirmExitDialog = event.visible) }
            }
            is SatisfactionEvent.FetchEvent.FetchRegisterSuccessDialogVisible -> {
                mutableState.update { it.copy(isShowRegisterSuccessDialog = event.visible) }
            }
            is SatisfactionEvent.FetchEvent.FetchRestrictedKeywordsDialogState -> {
                mutableState.update { it.copy(restrictedKeywordsDialogState = event.state) }
            }
        }
    }
}
