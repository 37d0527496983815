/*
 * Holds the current QRCreateMutate state and a stream of side effects for one screen. Each
 * dispatched action goes to the handler together with the current state value. The flow the
 * handler returns is collected in viewModelScope, where each State result replaces the stored
 * state and each SideEffect is emitted as an event.
 */
package app.state5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event2.QRCreateAction as QrCreateEvent
import app.family.ui.QRCreateViewModel
import app.share.model.QRCreateMutate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MutationViewModel(private val mutateHandler: QRCreateViewModel) : ViewModel() {

    private val state = MutableStateFlow(QRCreateMutate.State())
    /**
     * With default settings it has no replay, so events emitted while nothing is collecting are
     * lost.
     */
    private val events = MutableSharedFlow<QRCreateMutate.SideEffect>()

    /**
     * Both flows are exposed read-only, so only dispatch can change them.
     */
    fun eventFlow(): SharedFlow<QRCreateMutate.SideEffect> = events.asSharedFlow()
    fun stateFlow(): StateFlow<QRCreateMutate.State> = state.asStateFlow()

    // A new State replaces the current one; a SideEffect is forwarded to the event stream
    fun dispatch(action: QrCreateEvent){
        // state.value is captured once, at the moment of dispatch. Each call starts its own
        // collection, so overlapping dispatches can all see the same starting state.
        mutateHandler.handleAction(action, state.value).onEach {
            when(it){
                is QRCreateMutate.State -> state.update { _ -> it }
                is QRCreateMutate.SideEffect -> events.emit(it)
            }
        }.launchIn(viewModelScope)
    }
}
