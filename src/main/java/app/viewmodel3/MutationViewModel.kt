/*
 * Holds the state and one-off effects of a user selection screen. dispatch passes each action,
 * together with the current state, to the processor, and collects the resulting flow in
 * viewModelScope. State items replace the stored state, and effect items are emitted as events.
 * The UI observes stateFlow for rendering and eventFlow for effects.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.Action2
import app.user.select.UserSelectContract
import app.user.select.UserSelectProcessor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MutationViewModel(private val mutationHandler: UserSelectProcessor) : ViewModel() {

    /**
     * Starts at EMPTY so collectors get a value before the first dispatch.
     */
    private val state: MutableStateFlow<UserSelectContract.State> =
        MutableStateFlow(UserSelectContract.State.EMPTY)
    /**
     * No replay or buffer: an effect emitted while nothing collects is dropped, and emit suspends
     * until current subscribers take it.
     */
    private val events: MutableSharedFlow<UserSelectContract.UserSelectEffect> =
        MutableSharedFlow()

    val eventFlow: SharedFlow<UserSelectContract.UserSelectEffect>
        get() = events.asSharedFlow()

    val stateFlow: StateFlow<UserSelectContract.State>
        get() = state.asStateFlow()

    // Processes the action against the current state; new states replace it, effects are emitted as events.
    fun dispatch(action: Action2) {
        // state.value is read once when dispatch is called, and each call launches its own
        // collection, so overlapping dispatches run side by side from the same starting state;
        // collection ends when the ViewModel is cleared.
        mutationHandler.process(action, state.value).onEach { mutation ->
            when (mutation) {
                is UserSelectContract.State -> {
                    state.value = mutation
                }

                is UserSelectContract.UserSelectEffect -> {
                    events.emit(mutation)
                }
            }
        }.launchIn(viewModelScope)
    }

}
