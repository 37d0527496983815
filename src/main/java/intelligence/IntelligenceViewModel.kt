/*
 * Sends each dispatched event through the action processor. Fetch results change the held state,
 * and navigation results go out as one-off effects on a separate stream.
 */
package intelligence

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.EventFlow
import eventflow.MutableEventFlow
import eventflow.asEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class IntelligenceViewModel(private val mutationHandler: IntelligenceActionProcessor) : ViewModel() {
    private val mutableState = MutableStateFlow(IntelligenceState.EMPTY)
    val state: StateFlow<IntelligenceState> = mutableState.asStateFlow()

    private val effectChannel = MutableEventFlow<UiAction>()

    val effects: EventFlow<UiAction> = effectChannel.asEventFlow()


    fun dispatch(action: Event) {
        // Each call starts its own collection in viewModelScope, which is cancelled when the
        // ViewModel is cleared. The processor gets the state as it stood at dispatch time, so
        // overlapping dispatches may see older values.
        mutationHandler.process(state.value, action)
            .onEach { result ->
                when (result) {
                    is UiAction.FetchAction -> reduce(result)
                    is UiAction.NavigationAction -> effectChannel.emit(result)
                }
            }.launchIn(viewModelScope)
    }


    private fun reduce(action: UiAction.FetchAction) = when (action) {
        is UiAction.FetchAction.FetchIntelligenceType -> mutableState.update {
            it.copy(
                type = action.type
            )
        }

        is UiAction.FetchAction.FetchNeedRefresh -> mutableState.update {
            it.copy(isNeedRefresh = action.isNeedRefresh)
        }

    }
}
