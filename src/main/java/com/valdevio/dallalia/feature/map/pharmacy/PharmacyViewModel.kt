/*
 * Holds the pharmacy map screen state and turns each dispatched MapEvent into results from
 * PharmacyActionHandler. The handler gets the current state and the event and returns a flow.
 * FetchAction results are folded into the state flow one field at a time, while PharmacyMapEffect
 * results go out on a separate effect stream.
 */
package com.valdevio.dallalia.feature.map.pharmacy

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

class PharmacyViewModel(
    private val mutationHandler: PharmacyActionHandler,
) : ViewModel() {
    private val state = MutableStateFlow(PharmacyMapState.empty)
    val uiState: StateFlow<PharmacyMapState> = state.asStateFlow()

    /**
     * Created with no replay, so an effect emitted while nothing collects effectFlow is not kept
     * for a later collector, and emit waits for any active collector to take it.
     */
    private val events = MutableSharedFlow<PharmacyMapAction.PharmacyMapEffect>()
    val effectFlow: SharedFlow<PharmacyMapAction.PharmacyMapEffect> = events.asSharedFlow()

    /**
     * Each call starts a separate collection in viewModelScope, so flows from earlier dispatches
     * may still be running; the handler sees the state as it was at call time, not as later
     * results change it.
     */
    fun dispatch(action: MapEvent) {
        mutationHandler
            .handleAction(uiState.value, action)
            .onEach { res ->
                when (res) {
                    is PharmacyMapAction.FetchAction -> reduceState(res)
                    is PharmacyMapAction.PharmacyMapEffect -> events.emit(res)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The when has no else branch, so every new FetchAction subtype needs its own line here; each
     * branch changes only its one field, through update.
     */
    private fun reduceState(action: PharmacyMapAction.FetchAction) =
        when (action) {
            is PharmacyMapAction.FetchAction.FetchAllDayFilterSelected -> state.update { it.copy(isAllDayFilterSelected = action.isSelected) }
            is PharmacyMapAction.FetchAction.FetchAllDayFilterCollapsed -> state.update { it.copy(isAllDayFilterCollapsed = action.isCollapsed) }
            is PharmacyMapAction.FetchAction.FetchTitle -> state.update { it.copy(title = action.title) }
            is PharmacyMapAction.FetchAction.FetchSelectedBounds -> state.update { it.copy(selectedBounds = action.latLngBounds) }
            is PharmacyMapAction.FetchAction.FetchPharmacyDetailInfo -> state.update { it.copy(pharmacyDetailInfo = action.pharmacyDetailInfo) }
            is PharmacyMapAction.FetchAction.FetchPharmacyDetailInfoVisible -> state.update { it.copy(isDetailInfoVisible = action.visible) }
            is PharmacyMapAction.FetchAction.FetchCurrentPharmacies -> state.update { it.copy(currentPharmacies = action.pharmacies) }
            is PharmacyMapAction.FetchAction.FetchDuringAnimation -> state.update { it.copy(isDuringAnimation = action.isDuringAnimation) }
        }
}
