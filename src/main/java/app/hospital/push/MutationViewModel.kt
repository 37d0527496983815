/*
 * Feeds ScreenEvent values to PushSettingHandler with the current state and collects the resulting
 * flow in viewModelScope. New states are exposed through observeState and one-off effects through
 * observeEvents.
 */
package app.hospital.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hospital.pushsetting.PushSettingHandler
import event.ScreenEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import screen.ScreenContract

class MutationViewModel(private val mutationHandler: PushSettingHandler) : ViewModel() {

    /**
     * Begins as a default State and is the snapshot passed to each process call.
     */
    private val state = MutableStateFlow(ScreenContract.State())
    /**
     * Without replay or buffer, effects emitted while nothing collects are lost.
     */
    private val events = MutableSharedFlow<ScreenContract.Effect>()

    fun observeEvents(): SharedFlow<ScreenContract.Effect> = events.asSharedFlow()

    fun observeState(): StateFlow<ScreenContract.State> = state.asStateFlow()

    fun dispatch(action: ScreenEvent) {
        // The handler receives the state read at dispatch time. Every call starts an independent
        // collection, so results of overlapping actions can interleave.
        mutationHandler.process(action, state.value)
            .onEach {
                // State replaces the current state, effects are forwarded as one-off events
                when (it) {
                    is ScreenContract.State -> {
                        state.value = it
                    }

                    is ScreenContract.Effect -> {
                        events.emit(it)
                    }
                }
            }.launchIn(viewModelScope)
    }
}
