/*
 * Runs each dispatched report action through the handler and forwards the resulting events to one
 * stream that the screen observes.
 */
package app.community.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.EventFlow
import app.event.MutableEventFlow
import app.event.asEventFlow
import app.event.mutableEventFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReportViewModel(
    private val mutationHandler: ReportActionHandler
) : ViewModel() {

    private val eventChannel: MutableEventFlow<ReportUiEvent> = mutableEventFlow()
    val events: EventFlow<ReportUiEvent> = eventChannel.asEventFlow()

    fun dispatch(action: ReportAction) {
        val event = mutationHandler.process(action)
        // Each dispatch launches its own collection in viewModelScope, which is cancelled when the
        // view model is cleared; overlapping dispatches can interleave events.
        event.onEach { eventChannel.emit(it) }
            .launchIn(viewModelScope)
    }
}
