/*
 * Connects the screen to FindRoadEffectHandler: each dispatched event runs through the handler
 * with a snapshot of the current state, and every effect it yields goes either into the state or
 * out to the UI. StartEffect values rewrite the state flow, while MapAction values are passed
 * through a channel that the screen reads as effects.
 */
package com.valdevio.dallalia.feature.map.find

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude
import app.flow.Channel
import app.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class FindRoadViewModel(
    private val mutationHandler: FindRoadEffectHandler
) : ViewModel() {

    private val stateFlow = MutableStateFlow(FindRoadState.DEFAULT)
    val state = stateFlow.asStateFlow()

    private val effectChannel = Channel<MapFindEffect.MapAction>()
    val effects = effectChannel.receiveAsFlow()

    /**
     * state.value is read once when dispatch is called, so an event handled before Init has been
     * applied sees DEFAULT. Each call launches its own collection in viewModelScope, so it ends
     * when the view model is cleared.
     */
    fun dispatch(action: FindRoadEvent) {
        mutationHandler.handle(state.value, action).onEach { effect ->
            when (effect) {
                is MapFindEffect.StartEffect -> {
                    updateState(effect)
                }

                is MapFindEffect.MapAction -> {
                    effectChannel.emit(effect)
                }
            }
        }.launchIn(viewModelScope)

    }

    private fun updateState(effect: MapFindEffect.StartEffect) {
        when (effect) {
            is MapFindEffect.StartEffect.Init -> {
                // All four fields are replaced from the payload, with lat and lng wrapped in
                // Latitude and Longitude.
                stateFlow.update {
                    it.copy(
                        title = effect.payload.title,
                        latitude = Latitude(effect.payload.lat),
                        longitude = Longitude(effect.payload.lng),
                        type = effect.payload.type
                    )
                }
            }
        }
    }
}
