/*
 * Turns each dispatched action into a stream of events from the action processor and applies them.
 * State updates are folded into a StateFlow through reduce, and side effects go to a separate
 * event flow. The screen only reads state and eventFlow. Each dispatch starts its own collection
 * in viewModelScope, so several can run at once and all stop when the ViewModel is cleared.
 */
package com.valdevio.dallalia.feature.hospital.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.MutableEventFlow
import app.event.asEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class HospitalDetailViewModel(
    private val mutationHandler: HospitalDetailActionProcessor,
) : ViewModel() {
    private val stateFlow = MutableStateFlow(HospitalDetailState.EMPTY)
    val state = stateFlow.asStateFlow()
    private val eventChannel = MutableEventFlow<HospitalDetailEvent.SideEffect>()
    val eventFlow = eventChannel.asEventFlow()

    fun dispatch(action: HospitalDetailAction) {
        // The processor gets the state as it was at dispatch time, so updates made while its flow
        // runs are not visible to it. An exception in the flow is caught and ends only that
        // dispatch's collection.
        mutationHandler.dispatchAction(state.value, action)
            .onEach {
                when (it) {
                    is HospitalDetailEvent.StateUpdate -> reduce(it)
                    is HospitalDetailEvent.SideEffect -> eventChannel.emit(it)
                }
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    private fun reduce(action: HospitalDetailEvent.StateUpdate) = when (action) {
        is HospitalDetailEvent.StateUpdate.FetchFavorite -> {
            // update reapplies the copy to the latest value if another dispatch changed it
            // meanwhile, so concurrent events do not drop each other's fields.
            stateFlow.update { it.copy(isFavorite = action.isFavorite) }
        }
        is HospitalDetailEvent.StateUpdate.ToggleBottomButtonVisibility -> {
            stateFlow.update {
                it.copy(
                    bottomButtonVisible = action.bottomButtonVisible,
                    waitingStatusButtonVisible = action.waitingStatusButtonVisible,
                    notUseDdocdocYetVisible = action.notUseDdocdocYetVisible
                )
            }
        }
        is HospitalDetailEvent.StateUpdate.FetchButton -> {
            // Unlike ToggleBottomButtonVisibility, this also replaces the button type along with
            // the three visibility flags.
            stateFlow.update {
                it.copy(
                    buttonType = action.buttonType,
                    bottomButtonVisible = action.bottomButtonVisible,
                    waitingStatusButtonVisible = action.waitingStatusButtonVisible,
                    notUseDdocdocYetVisible = action.notUseDdocdocYetVisible
                )
            }
        }
        is HospitalDetailEvent.StateUpdate.FetchHeaderDim -> {
            stateFlow.update { it.copy(titleDim = action.dim) }
        }
        is HospitalDetailEvent.StateUpdate.TimeTick -> stateFlow.update {
            // A tick changes only the button type and leaves the visibility flags as the last
            // FetchButton or toggle set them.
            it.copy(buttonType = action.buttonType)
        }
        is HospitalDetailEvent.StateUpdate.SetHospitalDetailStatus -> {
            stateFlow.update { it.copy(hospitalDetailStatus = action.status) }
        }
        is HospitalDetailEvent.StateUpdate.SetHospitalInfo -> {
            stateFlow.update { it.copy(hospitalInfo = action.hospitalInfo) }
        }
        is HospitalDetailEvent.StateUpdate.SetPayload -> {
            stateFlow.update { it.copy(payload = action.payload) }
        }
        is HospitalDetailEvent.StateUpdate.SetRefScreenName -> {
            stateFlow.update { it.copy(refScreenName = action.refScreenName) }
        }
        is HospitalDetailEvent.StateUpdate.SetRequestLoginAction -> {
            stateFlow.update { it.copy(requestLoginAction = action.requestLoginAction) }
        }
    }
}
