/*
 * Holds the shop screen state and routes each dispatched action through MutateHandler, splitting
 * its output into state updates and one-shot view actions.
 */
package app.webshop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

// -----------------------------------------------------------------------------
// Contract Pattern
// -----------------------------------------------------------------------------

class ShopViewModel(
    private val mutateHandler: MutateHandler,
) : ViewModel() {

    /**
     * isLoaded starts false, so the first Resume triggers the page load.
     */
    private val stateFlow = MutableStateFlow(ShopContract.State())
    val state = stateFlow.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until the current collectors take the action, and
     * with no collectors the action is dropped.
     */
    private val eventChannel = MutableSharedFlow<ShopContract.Action>()
    val events = eventChannel.asSharedFlow()

    fun dispatch(action: ShopAction) {
        // Each dispatch starts its own collection in viewModelScope with the state read at this
        // moment, so a later dispatch can run before this one finishes.
        mutateHandler.handle(state.value, action)
            .onEach { contract ->
                when (contract) {
                    is ShopContract.Event -> reduce(contract)
                    is ShopContract.Action -> eventChannel.emit(contract)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun reduce(event: ShopContract.Event) {
        when (event) {
            is ShopContract.Event.FetchLoaded -> stateFlow.update { currentState ->
                currentState.copy(isLoaded = event.isLoaded)
            }
        }
    }
}
