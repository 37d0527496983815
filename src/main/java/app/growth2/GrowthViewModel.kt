/*
 * Holds the growth screen's state and turns dispatched events into state changes and one-off
 * effects. Each event is handed, with a snapshot of the current state, to the effect handler. The
 * handler's message flow is collected in viewModelScope: view updates are reduced into the state
 * flow, and view effects are emitted on the event flow for the screen to consume.
 */
package app.growth2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.MutableEventFlow
import app.event.asEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class GrowthViewModel(
    private val mutationHandler: GrowthEffectHandler
) : ViewModel() {

    private val stateFlow = MutableStateFlow(KidsGrowthResultState.EMPTY)
    val state = stateFlow.asStateFlow()

    private val actionChannel = MutableEventFlow<GrowthMessage.ViewEffect>()
    val actionFlow = actionChannel.asEventFlow()

    /**
     * Each call launches its own collection, which runs until the handler's flow ends or
     * viewModelScope is cancelled. The handler sees the state as of this call, not any later
     * updates.
     */
    fun dispatch(action: Event) {
        mutationHandler.process(state.value, action)
            .onEach { message ->
                when (message) {
                    is GrowthMessage.ViewUpdate -> reduce(message)
                    is GrowthMessage.ViewEffect -> actionChannel.emit(message)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each message copies only the fields it carries and keeps the rest of the state. update
     * applies the copy against the latest value.
     */
    private fun reduce(viewUpdate: GrowthMessage.ViewUpdate) {
        when (viewUpdate) {
            is GrowthMessage.ViewUpdate.UpdateResults -> stateFlow.update { it.copy(results = viewUpdate.results) }
            is GrowthMessage.ViewUpdate.UpdateSelectedKid -> stateFlow.update { it.copy(selectedKidId = viewUpdate.selectedKidId) }
            is GrowthMessage.ViewUpdate.UpdateLayoutAndResults -> stateFlow.update {
                // The four visibility flags and the results change in one update, so observers
                // never see new flags paired with old results.
                it.copy(
                    isEmptyLayoutVisible = viewUpdate.isEmptyLayoutVisible,
                    isOverAgeLayoutVisible = viewUpdate.isOverAgeLayoutVisible,
                    isResultsVisible = viewUpdate.isResultsVisible,
                    isRegisterFloatingButtonVisible = viewUpdate.isRegisterFloatingButtonVisible,
                    results = viewUpdate.results
                )
            }
        }
    }
}
