/*
 * Keeps the visited-hospital screen state and turns UI actions into state changes and effects.
 * dispatch gives the current state and the action to mutationHandler and collects its returned
 * event flow in viewModelScope. FetchEvents go to reduce, and UiEffects are emitted to the effect
 * flow. The view reads both through the two getters.
 */
package com.valdevio.dallalia.feature.hospital.visit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.MutableEventFlow
import eventflow.asEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class VisitedHospitalViewModel2(
    private val mutationHandler: VisitedHospitalViewModel
): ViewModel() {
    private val state = MutableStateFlow(VisitedHospitalState.getEmpty())
    private val stateFlow = state.asStateFlow()
    private val effectChannel = MutableEventFlow<VisitEvent.UiEffect>()
    private val effectFlow = effectChannel.asEventFlow()

    fun getStateFlow() = stateFlow

    fun getEffectFlow() = effectFlow

    /**
     * Each call starts its own collection, so flows from earlier calls may still be running and
     * their events can interleave. The state passed in is the value at dispatch time.
     */
    fun dispatch(action: VisitUiAction) {
        mutationHandler
            .process(
                state = state.value,
                action = action
            )
            .onEach {
                when (it) {
                    is VisitEvent.FetchEvent -> {
                       reduce(it)
                    }
                    is VisitEvent.UiEffect -> {
                        effectChannel.emit(it)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each branch sets only its own field through update, so these events can arrive in any order.
     */
    private fun reduce(action: VisitEvent.FetchEvent) {
        when (action) {
            is VisitEvent.FetchEvent.FetchItems -> state.update { prevState ->
                prevState.copy(
                    items = action.items
                )
            }
            is VisitEvent.FetchEvent.FetchRefreshingState -> state.update { prevState ->
                prevState.copy(
                    isRefreshing = action.isRefreshing
                    )
            }
            is VisitEvent.FetchEvent.FetchAllLoaded -> state.update { prevState ->
                prevState.copy(
                    isAllLoaded = action.isAllLoaded
                    )
            }
        }
    }
}
