/*
 * Keeps an account edit state and passes UI events to UserAddressViewModel. That handler gets the
 * event together with the current state and returns a flow of results. AccountState results
 * replace the stored state, and AccountAction results go to collectors of the action flow.
 */
package app.share.viewmodel

import account.edit.AccountContract.AccountAction
import account.edit.AccountContract.State as AccountState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import sb.UserAddressViewModel
import event.UiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ShareViewModel(
    private val mutationHandler: UserAddressViewModel,
) : ViewModel() {

    private val state = MutableStateFlow(AccountState())

    /**
     * Has no replay, so an action emitted while nothing collects is not kept for later collectors.
     */
    private val actions = MutableSharedFlow<AccountAction>()

    fun getActionFlow(): SharedFlow<AccountAction> = actions.asSharedFlow()

    fun getStateFlow(): StateFlow<AccountState> = state.asStateFlow()

    /**
     * Each call starts its own collection in viewModelScope and reads state.value only once, at
     * call time, so overlapping dispatches can run side by side.
     */
    fun dispatch(action: UiEvent) {
        // States replace the current state; actions are emitted once to collectors.
        mutationHandler
            .handleAction(action, state.value)
            .onEach { result ->
                when (result) {
                    is AccountState -> state.value = result
                    is AccountAction -> actions.emit(result)
                }
            }
            .launchIn(viewModelScope)
    }

}
