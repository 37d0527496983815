/*
 * ViewModel that sends each action to FamilyAddContract and splits the results. State values
 * replace the StateFlow, and effects go to a SharedFlow. Every dispatch starts its own collection
 * in viewModelScope, so several can run at once until the ViewModel is cleared.
 */
package com.valdevio.dallalia.feature.myPage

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

class MutateHandler(
    private val mutationHandler: FamilyAddContract
) : ViewModel() {

    private val _state = MutableStateFlow(HospitalListAdapter.State.initialState())
    val state: StateFlow<HospitalListAdapter.State>
        get() = _state.asStateFlow()
    /**
     * With no replay or buffer, emit waits for the current subscribers, and an effect emitted
     * while no one collects is lost.
     */
    private val _effects = MutableSharedFlow<HospitalListAdapter.MyPageEffect>()
    val effects: SharedFlow<HospitalListAdapter.MyPageEffect>
        get() = _effects.asSharedFlow()

    fun dispatch(action: ServiceCenterAction) {
        // The state is read once here, so a State produced later by this action is built from this
        // snapshot.
        mutationHandler.process(action,_state.value)
            .onEach { result ->
                when (result) {
                    is HospitalListAdapter.MyPageEffect -> _effects.emit(result)
                    is HospitalListAdapter.State -> _state.update { result }
                }

            }.launchIn(viewModelScope)

    }
}
