/*
 * Holds the prescription screen's state and one-off events, and sends user actions through a
 * processor that returns a flow of results. Each result is sorted by type: events go out on the
 * shared flow, and states replace the state flow's value. Collection runs in viewModelScope, so it
 * stops when the view model is cleared.
 */
package app.mutation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prescription.event.PrescriptionEvent
import app.prescription.ui.PrescriptionActionProcessor
import app.prescription.ui.PrescriptionUiContract
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MutationViewModel(
    private val mutationHandler: PrescriptionActionProcessor,
) : ViewModel() {

    private val state =
        MutableStateFlow(PrescriptionUiContract.PrescriptionUiState.initialState)
    /**
     * Default settings give no replay and no buffer, so an event emitted while nothing collects is
     * dropped, and emit waits for any active collectors.
     */
    private val events =
        MutableSharedFlow<PrescriptionUiContract.PrescriptionUiEvent>()

    val eventFlow: SharedFlow<PrescriptionUiContract.PrescriptionUiEvent>
        get() = events.asSharedFlow()
    val stateFlow: StateFlow<PrescriptionUiContract.PrescriptionUiState>
        get() = state.asStateFlow()

    /**
     * State is read once per call, so each action works from the snapshot it was given, and
     * overlapping calls each run their own collection.
     */
    fun dispatch(action: PrescriptionEvent) {
        mutationHandler.process(action, state.value)
            .onEach { result ->
                when (result) {
                    is PrescriptionUiContract.PrescriptionUiEvent -> events.emit(result)
                    is PrescriptionUiContract.PrescriptionUiState -> state.update { result }
                }
            }
            .launchIn(viewModelScope)
    }
}
