/*
 * Forwards each alarm action to the injected handler along with the current state and collects the
 * handler's result flow in viewModelScope. Navigation events are re-emitted on eventFlow, and
 * returned states replace stateFlow's value.
 */
package app.prescription3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.action.AlarmAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import prescription.alarm.AlarmActionHandler
import prescription.alarm.NavigationEvent
import prescription.alarm.State as PrescriptionState

internal class PrescriptionAlarmViewModel(
    private val prescriptionAlarmMutationHandler: AlarmActionHandler,
) : ViewModel() {

    private val state = MutableStateFlow(PrescriptionState.Default)
    /**
     * This flow has no replay or buffer, so any event emitted while nothing collects eventFlow is
     * dropped.
     */
    private val events = MutableSharedFlow<NavigationEvent>()

    val eventFlow = events.asSharedFlow()
    val stateFlow = state.asStateFlow()

    fun handleAction(action: AlarmAction) {
        // state.value is read once per call, so overlapping actions each start from the state as
        // it was at their own call.
        prescriptionAlarmMutationHandler
            .handleAction(action, state.value)
            .onEach { result ->
                when (result) {
                    is NavigationEvent -> events.emit(result)
                    is PrescriptionState -> state.update { result }
                }
            }
            .launchIn(viewModelScope)
    }
}
