/*
 * Passes input actions and the current state to AddressInputViewModel. It replaces its state with
 * any State the handler emits and forwards any InputAddressEffect to eventFlow.
 */
package app.address

import addressinput.InputAction
import address.state.InputAddressAction.InputAddressEffect
import address.state.InputAddressAction.State as InputAddressState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.handler.AddressInputViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DetailViewModel(
    private val mutateHandler: AddressInputViewModel
) : ViewModel() {

    private val mutableState = MutableStateFlow(InputAddressState())
    val uiState: StateFlow<InputAddressState> get() = mutableState.asStateFlow()

    /**
     * With no replay and no buffer, effects emitted while no one is collecting are lost.
     */
    private val events = MutableSharedFlow<InputAddressEffect>()
    val eventFlow: SharedFlow<InputAddressEffect> get() = events.asSharedFlow()

    /**
     * The handler emits whole State objects, each of which replaces the current state outright, so
     * the last emitted State wins. Each call starts its own collection in viewModelScope.
     */
    fun dispatch(action: InputAction) {
        mutateHandler.processAction(action,mutableState.value)
            .onEach {
                when(it){
                    is InputAddressState->mutableState.value = it
                    is InputAddressEffect->events.emit(it)
                }
            }.launchIn(viewModelScope)
    }
}
