package app.mutation2

import Xc.EventFlow
import Xc.MutableEventFlow
import Xc.asEventFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zr.launchIn
import zr.onEach

class ActionViewModel(private val mutationHandler: ActionHandler) : ViewModel() {


    private val events = MutableEventFlow<ReceptionState>()
    val state: EventFlow<ReceptionState> = events.asEventFlow()

    fun dispatch(action: AddressInfo) {
        // Each dispatch starts its own collection in viewModelScope. Separate dispatches are not
        // ordered against each other.
        mutationHandler.handle(action)
            .onEach { events.emit(it) }
            .launchIn(viewModelScope)
    }
}
