/*
 * Routes Marker2 actions through HospitalPushProcessor with the current data, collecting the
 * returned flow in viewModelScope. The UI reads data via observeState and one-off effects via
 * observeEvents.
 */
package app.hospital.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hospital.pushsetting.HospitalPushProcessor
import app.notice.NoticeUiModel
import app.event.NoticeAction as Marker2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HospitalPushViewModel(
    private val hospitalPushMutateHandler: HospitalPushProcessor,
) : ViewModel() {

    /**
     * Starts from a default Data; its value is the snapshot handed to the processor.
     */
    private val state = MutableStateFlow(NoticeUiModel.Data())
    /**
     * Has no replay or buffer, so an effect emitted with no collector is dropped, and emit waits
     * for active collectors.
     */
    private val events = MutableSharedFlow<NoticeUiModel.Effect>()

    fun observeEvents(): SharedFlow<NoticeUiModel.Effect> = events.asSharedFlow()

    fun observeState(): StateFlow<NoticeUiModel.Data> = state.asStateFlow()

    /**
     * Each call launches a separate collection, so flows from earlier actions may still emit
     * alongside later ones. State is read only once, at call time.
     */
    fun dispatch(action: Marker2) {
        hospitalPushMutateHandler
            .handleAction(state.value, action)
            .onEach {
                // Data replaces the current state, effects are forwarded as one-off events
                when (it) {
                    is NoticeUiModel.Data -> {
                        state.value = it
                    }

                    is NoticeUiModel.Effect -> {
                        events.emit(it)
                    }
                }
            }.launchIn(viewModelScope)
    }
}
