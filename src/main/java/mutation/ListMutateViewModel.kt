/*
 * Connects a FamilyShareHandler to the UI. Each dispatched action is handed to the handler
 * together with the current state. The handler's output flow yields either new states, which
 * replace the stored one, or share effects, which go out on the event stream.
 */
package mutation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.family.share.FamilyShareHandler
import app.ui.event.TimerEvent
import app.viewmodel2.ShareContract
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ListMutateViewModel(private val mutateHandler: FamilyShareHandler) : ViewModel() {

    private val _state = MutableStateFlow(ShareContract.State())
    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<ShareContract.ShareEffect>()

    val event = _events.asSharedFlow()
    val state = _state.asStateFlow()

    fun dispatch(action: TimerEvent) {
        mutateHandler.handleAction(action, _state.value).onEach {
            when(it) {
                is ShareContract.ShareEffect -> _events.emit(it)
                is ShareContract.State -> _state.update { _ -> it }
            }
        }.launchIn(viewModelScope)
    }

}
