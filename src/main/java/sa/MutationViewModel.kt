/*
 * Runs a message-driven update loop: dispatch passes each Message2 and the current state to
 * RequestChangeViewModel.handleMessage, and every item in the returned flow either replaces the
 * held state or goes out as a one-off effect.
 */
package sa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.message.Message2
import app.drugstore.requestchange.RequestChangeContract
import app.drugstore.requestchange.RequestChangeViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MutationViewModel(private val mutationHandler: RequestChangeViewModel) : ViewModel() {
    private val state = MutableStateFlow(RequestChangeContract.RequestChangeState())
    /**
     * With no replay or buffer, effects emitted while nobody collects eventFlow are dropped, and
     * emit suspends until every current collector takes the effect.
     */
    private val events = MutableSharedFlow<RequestChangeContract.RequestChangeEffect>()

    val eventFlow: SharedFlow<RequestChangeContract.RequestChangeEffect> = events.asSharedFlow()
    val stateFlow: StateFlow<RequestChangeContract.RequestChangeState> = state.asStateFlow()

    /**
     * The state is read once per call, so the handler works from that snapshot; each call starts
     * its own collection in viewModelScope, which ends when the ViewModel is cleared.
     */
    fun dispatch(action: Message2) {
        this.mutationHandler
            .handleMessage(action, state.value)
            .onEach { mutation ->
                when(mutation) {
                    is RequestChangeContract.RequestChangeState -> state.update { mutation }
                    is RequestChangeContract.RequestChangeEffect -> events.emit(mutation)
                }
            }.launchIn(viewModelScope)
    }

}
