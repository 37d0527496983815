/*
 * Passes each ScreenEvent and the current DialogContract state to a FamilyShareEffectHandler.
 * Every item its flow emits either becomes the new state or is emitted to collectors of event as a
 * dialog effect.
 */
package mutation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.family.share.FamilyShareEffectHandler
import app.ui.event.ScreenEvent
import app.viewmodel2.DialogContract
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SelectMutateViewModel(private val mutateHandler: FamilyShareEffectHandler) : ViewModel() {

    private val _state = MutableStateFlow(DialogContract.State())
    private val _events = MutableSharedFlow<DialogContract.DialogEffect>()

    val event = _events.asSharedFlow()
    val state = _state.asStateFlow()

    fun dispatch(action: ScreenEvent) {
        // Each call launches a separate collection in viewModelScope and passes the state as it is
        // at this moment, so overlapping dispatches can interleave their updates.
        mutateHandler.handleAction(action, _state.value).onEach {
            when(it) {
                is DialogContract.State -> _state.update { _ -> it }
                is DialogContract.DialogEffect -> _events.emit(it)
            }
        }.launchIn(viewModelScope)
    }
}
