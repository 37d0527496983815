/*
 * Runs the SSN back-number input screen. Each ClickEvent goes with the current state to the
 * injected KeypadState, whose flow yields either a whole new State, which replaces the stored one,
 * or a SideEffect, which is re-emitted on events.
 */
package app.state5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event2.ClickEvent
import app.family.ui.KeypadState
import app.share.model.InputSSNBackNumber
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PreferencesViewModel(
    private val mutateHandler: KeypadState,
) : ViewModel() {
    private val mutableState = MutableStateFlow(InputSSNBackNumber.State())
    /**
     * There is no replay and no buffer, so side effects emitted while nothing collects are lost.
     */
    private val mutableEvents = MutableSharedFlow<InputSSNBackNumber.SideEffect>()

    val state: StateFlow<InputSSNBackNumber.State>
        get() = mutableState.asStateFlow()

    val events: SharedFlow<InputSSNBackNumber.SideEffect>
        get() = mutableEvents.asSharedFlow()

    fun dispatch(action: ClickEvent) {
        mutateHandler.reduce(action, mutableState.value)
            .onEach { result ->
                when (result) {
                    is InputSSNBackNumber.State -> {
                        // The state is overwritten, not merged, so when two dispatches overlap,
                        // the last State to arrive wins.
                        mutableState.value = result
                    }
                    is InputSSNBackNumber.SideEffect -> {
                        mutableEvents.emit(result)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

}
