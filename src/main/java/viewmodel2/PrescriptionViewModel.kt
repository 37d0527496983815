/*
 * Keeps the state of a medical-status window and runs each ReceptionListAction through
 * ReceptionFlowHandler. The handler returns a flow of ReceptionEvent. MutationCollector sends
 * effects out on the one-shot events stream and reduces updates into the MutableStateFlow exposed
 * as uiState. Nothing else writes that state, so every change to it comes from an Update event.
 */
package viewmodel2

import androidx.lifecycle.viewModelScope
import app.flow.EventFlow
import app.event.MutableEventFlow
import app.flow.asEventFlow
import app.global.MessageViewModel
import app.home.reception.MedicalStatusWindowState
import app.home.reception.ReceptionEvent
import app.home.reception.ReceptionFlowHandler
import app.home.reception.ReceptionListAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PrescriptionViewModel(
    private val mutationHandler: ReceptionFlowHandler
) : MessageViewModel() {

    /**
     * The state starts from MedicalStatusWindowState.empty and stays there until the first Update
     * arrives.
     */
    private val stateFlow = MutableStateFlow(MedicalStatusWindowState.empty)
    val uiState: StateFlow<MedicalStatusWindowState> = stateFlow.asStateFlow()

    private val eventChannel = MutableEventFlow<ReceptionEvent>()
    val events: EventFlow<ReceptionEvent> = eventChannel.asEventFlow()

    fun onAction(action: ReceptionListAction) {
        // Each action gets its own coroutine, so actions can run concurrently. processAction
        // receives the state snapshot taken when its action starts.
        viewModelScope.launch {
            mutationHandler.processAction(uiState.value, action).collect(MutationCollector())
        }
    }

    // Effects are forwarded to the event flow, updates are reduced into the state.
    private inner class MutationCollector : FlowCollector<ReceptionEvent> {
        override suspend fun emit(value: ReceptionEvent) {
            when (value) {
                is ReceptionEvent.ReceptionEffect -> eventChannel.emit(value)
                is ReceptionEvent.Update -> this@PrescriptionViewModel.reduce(value)
            }
        }
    }

    /**
     * Each branch replaces only the fields its Update carries. update retries the copy if another
     * write lands first, so concurrent updates are not lost.
     */
    private fun reduce(action: ReceptionEvent.Update) {
        when (action) {
            is ReceptionEvent.Update.UpdateAddress -> {
                stateFlow.update { state ->
                    state.copy(address = action.address)
                }
            }

            is ReceptionEvent.Update.UpdateIndicator -> {
                stateFlow.update { state ->
                    state.copy(indicators = action.indicators)
                }
            }

            is ReceptionEvent.Update.UpdateMedicalStatusItems -> {
                // This update sets four fields in one step, so observers never see progress
                // changed without the matching items.
                stateFlow.update { state ->
                    state.copy(
                        progress = action.progressState,
                        medicalStatusItems = action.medicalStatusItems,
                        gaugeVisible = action.gaugeVisible,
                        stickyItems = action.stickyItems
                    )
                }
            }

            is ReceptionEvent.Update.UpdateNmeTargetId -> {
                stateFlow.update{ state ->
                    state.copy(nmeTargetId = action.nmeTargetId)
                }
            }
        }
    }
}
