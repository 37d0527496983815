/*
 * Holds the address-list state and passes user actions to AddressEffectHandler. Each result the
 * handler emits is either a ListIntent, which rewrites the state, or an AddressEffect, which is
 * sent through eventFlow for one-time handling by the screen.
 */
package app.address

import addressinput.AddressAction
import address.state.AddressIntent.AddressEffect
import address.state.AddressIntent.AddressListState
import address.state.AddressIntent.ListIntent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.handler.AddressEffectHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class AddressEditViewModel(
    private val mutateHandler: AddressEffectHandler
) : ViewModel() {

    private val mutableState = MutableStateFlow(AddressListState())
    /**
     * With no replay and no buffer, an effect emitted while nothing is collecting is dropped.
     */
    private val events = MutableSharedFlow<AddressEffect>()
    val uiState: StateFlow<AddressListState> get() = mutableState.asStateFlow()
    val eventFlow: SharedFlow<AddressEffect> get() = events.asSharedFlow()


    /**
     * The handler gets the state as it is at dispatch time. Each call starts its own collection in
     * viewModelScope, so results from overlapping dispatches can interleave. The collection is
     * cancelled when the ViewModel is cleared.
     */
    fun dispatch(action: AddressAction){
        mutateHandler.handleAction(uiState.value, action)
            .onEach {
                when(it){
                    is ListIntent-> applyEdit(it)
                    is AddressEffect -> events.emit(it)
                }
            }.launchIn(viewModelScope)
    }

    private fun applyEdit(intent: ListIntent) {
        when (intent) {
            is ListIntent.UpdateAddresses -> mutableState.update {
                it.copy(
                    items = (intent.items)
                )
            }
        }
    }
}
