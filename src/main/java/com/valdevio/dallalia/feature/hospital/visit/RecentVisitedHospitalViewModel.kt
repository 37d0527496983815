/*
 * Turns HospitalVisitAction values into screen state and one-shot effects. handleAction hands the
 * current state and the action to mutationHandler.dispatch and collects the returned event flow in
 * viewModelScope. Each StateUpdate is reduced into mutableState, and each SideEffect is sent into
 * a channel that the UI reads as pagingFlow. state is a read-only view of mutableState, so only
 * reduce changes it.
 */
package com.valdevio.dallalia.feature.hospital.visit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import app.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class RecentVisitedHospitalViewModel(
    private val mutationHandler: HospitalVisitViewModel,
) : ViewModel() {

    private val mutableState = MutableStateFlow(RecentVisitedHospitalState.DEFAULT)
    val state: StateFlow<RecentVisitedHospitalState> = mutableState.asStateFlow()

    private val pagingSource: Channel<RecentVisitedHospitalEvent.SideEffect> = Channel(10)
    val pagingFlow: Flow<RecentVisitedHospitalEvent.SideEffect> = pagingSource.receiveAsFlow()

    /**
     * Each call starts its own collection in viewModelScope, so flows from earlier actions can
     * still be emitting. dispatch sees the state value from the moment of the call, not later
     * updates.
     */
    fun handleAction(action: HospitalVisitAction) {
        // State updates are reduced into the state; side effects are forwarded to the UI
        mutationHandler.dispatch(state.value, action)
            .onEach { event ->
                when(event) {
                    is RecentVisitedHospitalEvent.StateUpdate -> reduce(event)
                    is RecentVisitedHospitalEvent.SideEffect -> pagingSource.emit(event)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Each branch copies only the fields its event carries. TimeTick, UpdateList and
     * UpdateHeaderVisible all replace items wholesale, so whichever is applied last decides the
     * list.
     */
    private fun reduce(event: RecentVisitedHospitalEvent.StateUpdate) {
        when(event) {
            is RecentVisitedHospitalEvent.StateUpdate.TimeTick -> mutableState.update {
                it.copy(
                    currentTimerSecond = event.currentTimerSecond,
                    items = event.items,
                )
            }

            is RecentVisitedHospitalEvent.StateUpdate.UpdateList -> mutableState.update {
                it.copy(
                    emptyLayoutVisible = event.isEmpty,
                    items = event.items,
                )
            }

            is RecentVisitedHospitalEvent.StateUpdate.UpdateHeaderVisible -> mutableState.update {
                it.copy(
                    items = event.items,
                )
            }
            is RecentVisitedHospitalEvent.StateUpdate.UpdateNotLoginLayoutVisible -> mutableState.update {
                it.copy(
                    notLoginLayoutVisible = event.visible,
                )
            }
            // Nothing in this reducer sets isInitialized back to false.
            RecentVisitedHospitalEvent.StateUpdate.MarkInitialized -> mutableState.update {
                it.copy(isInitialized = true)
            }
        }
    }
}
