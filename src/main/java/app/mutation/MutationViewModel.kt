/*
 * Holds the medicine-detail screen state and one-off effects, feeding each dispatched ViewEvent to
 * MedicineDetailActionHandler and routing what its flow emits into either the state or the effect
 * stream. Views read stateFlow and eventFlow, read-only views of the private flows.
 */
package app.mutation

import medicinedetail.MedicineDetailActionHandler
import medicinedetail.MedicineDetailContract.MedicineDetailEffect
import medicinedetail.MedicineDetailContract.MedicineDetailState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event2.ViewEvent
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
    private val mutationHandler: MedicineDetailActionHandler
) : ViewModel() {

    private val state = MutableStateFlow(MedicineDetailState.getEmpty())
    /**
     * With no replay or buffer, an effect emitted while no collector is active is dropped.
     */
    private val events = MutableSharedFlow<MedicineDetailEffect>()

    val eventFlow: SharedFlow<MedicineDetailEffect> get() = events.asSharedFlow()
    val stateFlow: StateFlow<MedicineDetailState> get() = state.asStateFlow()

    fun dispatch(action: ViewEvent) {
        // Effects go to the event stream, states replace the current state.
        mutationHandler.process(action, state.value)
            .onEach { sideEffect ->
                when (sideEffect) {
                    is MedicineDetailEffect -> events.emit(sideEffect)
                    is MedicineDetailState -> state.update { sideEffect }
                }
            }.launchIn(viewModelScope)
    }
}
