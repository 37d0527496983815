/*
 * Runs each dispatched action through ActionHandler and republishes the resulting states as
 * one-shot events for the UI.
 */
package app.mutation2

import app.event.EventFlow
import app.event.MutableEventFlow
import app.event.asEventFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ActionViewModel(private val mutationHandler: ActionHandler) : ViewModel() {


    private val events = MutableEventFlow<ReceptionState>()
    val state: EventFlow<ReceptionState> = events.asEventFlow()

    fun dispatch(action: AddressInfo) {
        // Each dispatch starts its own collection in viewModelScope, so that collection is
        // cancelled when the ViewModel is cleared.
        mutationHandler.handle(action)
            .onEach { events.emit(it) }
            .launchIn(viewModelScope)
    }
}
