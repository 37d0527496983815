/*
 * Turns serial-number actions into UI updates through SerialNumberViewModel's handleAction. Each
 * result that handleAction emits is sorted by type: a State replaces the value in uiState, and an
 * Effect is sent into the effects channel.
 */
package app.receipt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import app.flow.receiveAsFlow
import app.serialnumber.InputSerialNumberContract
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import serialnumber.SerialNumberAction
import serialnumber2.SerialNumberViewModel

class ReceiptViewModel(
    private val mutationHandler: SerialNumberViewModel
) : ViewModel() {

    /**
     * Starts from a default State(), and each dispatch passes the current value to the handler.
     */
    private val _uiState = MutableStateFlow(InputSerialNumberContract.State())
    val uiState: StateFlow<InputSerialNumberContract.State?> =
        _uiState.asStateFlow()

    private val _effects = Channel<InputSerialNumberContract.Effect>()
    val effects = _effects.receiveAsFlow()

    /**
     * Each call starts a separate collection in viewModelScope, which ends when the ViewModel is
     * cleared. Each handler call gets the state as it was at dispatch time, so overlapping
     * dispatches can act on the same snapshot. A result that is neither a State nor an Effect is
     * ignored.
     */
    fun dispatch(action: SerialNumberAction) {
        mutationHandler.handleAction(action, _uiState.value)
            .onEach { result ->
                when (result) {
                    is InputSerialNumberContract.State -> _uiState.update { result }
                    is InputSerialNumberContract.Effect -> _effects.emit(result)
                }
            }
            .launchIn(viewModelScope)
    }

}
