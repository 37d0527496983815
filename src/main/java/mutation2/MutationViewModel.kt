/*
 * Feeds each PrescriptionEvent, together with the current state, to PrescriptionActionProcessor
 * and applies every mutation it emits. State values replace the held state, and Effect values are
 * sent out as one-off events. Observers see only the read-only stateFlow and eventFlow.
 */
package mutation2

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
import navigation.event.NavigationEvent
import navigation.event.PrescriptionActionProcessor
import prescription.event.PrescriptionEvent

class MutationViewModel(
    private val mutationHandler: PrescriptionActionProcessor
) : ViewModel() {

    private val state = MutableStateFlow(NavigationEvent.State.default)

    /**
     * There is no replay or buffer, so an effect emitted while nothing is collecting is dropped,
     * and emit waits for any active collectors to take it.
     */
    private val events = MutableSharedFlow<NavigationEvent.Effect>()

    val eventFlow: SharedFlow<NavigationEvent.Effect>
        get() = events.asSharedFlow()

    val stateFlow: StateFlow<NavigationEvent.State>
        get() = state.asStateFlow()

    fun handleAction(action: PrescriptionEvent) {
        // state.value is read once, when the call is made. Each call starts its own collection in
        // viewModelScope, which is cancelled when the ViewModel is cleared, so separate actions
        // can run at the same time.
        mutationHandler.process(action, state.value).onEach { mutation ->
            when (mutation) {
                is NavigationEvent.State -> state.update { mutation }
                is NavigationEvent.Effect -> events.emit(mutation)
            }
        }.launchIn(viewModelScope)
    }
}
