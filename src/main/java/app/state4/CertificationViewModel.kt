/*
 * Turns events into screen state and one-off navigation effects by passing each event to a shared
 * handler and splitting what comes back. State results replace the current state, and navigation
 * results go out on a separate stream.
 */
package app.state4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.link.PageEvent
import app.event.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.account.link.CertificationViewModel as AccountCertificationViewModel

class CertificationViewModel(
    private val certificationMutateHandler: AccountCertificationViewModel
) : ViewModel() {
    private val state = MutableStateFlow(PageEvent.State())
    val stateFlow get() = state.asStateFlow()

    /**
     * No replay and no buffer, so an effect emitted while nothing is collecting is dropped.
     */
    private val effects = MutableSharedFlow<PageEvent.NavEvent>()
    val effectFlow get() = effects.asSharedFlow()

    /**
     * Each call starts a new collection in viewModelScope, so several dispatches can run at once.
     * All of them are cancelled when the ViewModel is cleared.
     */
    fun dispatch(action: Event) {
        this.certificationMutateHandler.handleAction(action).onEach { event ->
            when (event) {
                is PageEvent.NavEvent -> effects.emit(event)
                is PageEvent.State -> state.update { event }
            }
        }.launchIn(viewModelScope)
    }
}
