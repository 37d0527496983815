/*
 * Runs actions through a PipStateSource and splits the events it returns. State events replace the
 * PipState held in a StateFlow. Effect events go out on a SharedFlow for one-off handling. Each
 * action is given the state as it stands at the call, and its event flow runs in viewModelScope.
 */
package app.pip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PipViewModel(
    private val pipMutationHandler: PipStateSource,
) : ViewModel() {
    private val _state = MutableStateFlow(PipState())
    val state: StateFlow<PipState> = _state.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event emitted while nothing collects is dropped.
     */
    private val _effects = MutableSharedFlow<PipEvent.EffectEvent>()
    val effects: SharedFlow<PipEvent.EffectEvent> = _effects.asSharedFlow()

    /**
     * Each call starts a separate collection, so flows from earlier actions may still be running
     * and their events can interleave.
     */
    fun handleAction(action: PipAction) {
        pipMutationHandler.observeState(action, state.value)
            .onEach { event ->
                when (event) {
                    is PipEvent.EffectEvent -> _effects.emit(event)
                    is PipEvent.StateEvent -> applyMutation(event)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun applyMutation(event: PipEvent.StateEvent) {
        when (event) {
            is PipEvent.StateEvent.UpdateState ->
                _state.update { event.state }
        }
    }
}
