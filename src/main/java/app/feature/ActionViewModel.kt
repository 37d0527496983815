/*
 * Turns each CertificationEvent into the handler's processAction flow and re-emits every resulting
 * ActionState on eventFlow for the UI.
 */
package app.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ActionState
import app.login.LoginViewModel3
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import signup.event.CertificationEvent

class ActionViewModel(private val mutateHandler: LoginViewModel3) : ViewModel() {

    private val eventChannel = MutableSharedFlow<ActionState>()
    val eventFlow: SharedFlow<ActionState>
        get() = eventChannel.asSharedFlow()

    /**
     * Each call starts its own collection in viewModelScope, which ends when the ViewModel is
     * cleared. With no replay, states emitted while nothing collects eventFlow are lost.
     */
    fun dispatch(action: CertificationEvent) {
        mutateHandler.processAction(action)
            .onEach { emitedAction -> eventChannel.emit(emitedAction) } // Emit event
            .launchIn(viewModelScope)
    }
}
