/*
 * Holds the dormant screen's state and one-off effects, and hands every action to the injected
 * DravaVanViewModel's reduce. Each dispatch reduces against the current state snapshot and
 * collects the resulting flow in viewModelScope. States go into a StateFlow and effects into a
 * SharedFlow, and the screen sees both read-only.
 */
package com.valdevio.dallalia.feature.user.dormant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dravavan.DravaVanViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class DormantViewModel
    @Inject
    constructor(
        private val mutateHandler: DravaVanViewModel,
    ) : ViewModel() {
        private val stateFlow = MutableStateFlow(DormantUiModel.DormantState())
        
        // Created with no replay or buffer, so emit suspends until subscribers take the effect,
        // and an effect emitted while nothing collects is lost.
        private val eventChannel = MutableSharedFlow<DormantUiModel.DormantEffect>()
        
        fun events(): SharedFlow<DormantUiModel.DormantEffect> = eventChannel.asSharedFlow()
        
        fun state(): StateFlow<DormantUiModel.DormantState> = stateFlow.asStateFlow()
        
        // Each call starts its own collection, which runs until the reduced flow completes or the
        // view model is cleared.
        fun dispatch(action: DormantAction) {
            mutateHandler
                .reduce(stateFlow.value, action)
                .onEach { result ->
                    when (result) {
                        is DormantUiModel.DormantState -> stateFlow.update { result }
                        is DormantUiModel.DormantEffect -> eventChannel.emit(result)
                    }
                }.launchIn(viewModelScope)
        }
    }
