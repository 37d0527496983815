/*
 * Runs link actions through a handler and turns the results into screen state or one-off effects.
 * Screen events go through reduce to update the state, and effects go out on their own stream.
 */
package app.state4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.link.AccountLinkViewModel
import app.account.link.LinkedAccountContract
import app.event.LinkAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MutateViewModel(
    private val mutateHandler: AccountLinkViewModel
) : ViewModel() {

    private val state = MutableStateFlow(LinkedAccountContract.State())
    val stateFlow get() = state.asStateFlow()

    private val effects = MutableSharedFlow<LinkedAccountContract.Effect>()
    val effectFlow get() = effects.asSharedFlow()

    fun dispatch(action: LinkAction) {
        // The state is read once, when dispatch is called. Updates made later by other running
        // dispatches are not seen by this flow.
        mutateHandler.actionFlow(state.value, action).onEach { event ->
            when (event) {
                is LinkedAccountContract.ScreenEvent -> state.update { reduce(it, event) }
                is LinkedAccountContract.Effect -> effects.emit(event)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Both branches copy the state and replace only items, so every other field of the state is
     * kept.
     */
    private fun reduce(
        state: LinkedAccountContract.State,
        event: LinkedAccountContract.ScreenEvent
    ) = when (event) {
        is LinkedAccountContract.ScreenEvent.UpdateAccountItem -> {
            state.copy(items = event.items)
        }

        is LinkedAccountContract.ScreenEvent.EntryScreen -> {
            state.copy(items = event.items)
        }
    }
}
