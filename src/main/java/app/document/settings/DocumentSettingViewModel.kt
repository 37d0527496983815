/*
 * Holds the screen state and passes each dispatched event to the mutator, then routes what comes
 * back. Effect values go out through a shared flow, and Update values are folded into the state by
 * a pure reduce step. Every dispatch starts its own collection in viewModelScope, so several
 * events can run at once, and each one sees the state as it was when it was dispatched.
 */
package app.document.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.settings.SettingsContract.Effect
import app.document.settings.SettingsContract.State
import app.document.settings.SettingsContract.State.Item
import app.document.settings.SettingsContract.Update
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class DocumentSettingViewModel(
    private val mutateHandler: DocumentSettingMutator
) : ViewModel() {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * No replay or buffer is set here, so an effect emitted while nothing is collecting events is
     * not kept for later collectors.
     */
    private val _events = MutableSharedFlow<Effect>()
    val events = _events.asSharedFlow()

    /**
     * state.value is read only once here, so the mutator never sees changes that its own flow
     * makes later.
     */
    fun dispatch(action: DocumentAutomaticEvent) {
        mutateHandler.process(
            action = action, state = state.value
        ).onEach {
            // update applies reduce to the latest state, not to the snapshot given to process, so
            // updates from overlapping dispatches are not lost.
            when (it) {
                is Effect -> _events.emit(it)
                is Update -> _state.update { prev -> reduce(prev, it) }
            }
        }.launchIn(viewModelScope)
    }

    private fun reduce(state: State, event: Update) = when (event) {
        is Update.UpdateChecked -> state.copy(
            items = state.items.map {
                // Only the switch item changes, and if no items have loaded yet, UpdateChecked
                // leaves the list empty.
                when (it) {
                    is Item.Switch -> it.copy(isChecked = event.isChecked)
                    is Item.Password -> it
                }
            })

        is Update.UpdateItems -> state.copy(
            items = event.items
        )

        is Update.UpdateNoticeDialog -> state.copy(
            noticeDialog = state.noticeDialog.copy(
                visible = event.visible,
                title = event.title,
                message = event.message
            )
        )

        is Update.UpdateVisibleLoading -> state.copy(
            isLoading = event.visible
        )

        is Update.UpdateDistinctUntilChanged -> state.copy(
            distinctUntilChanged = event.distinctUntilChanged
        )
    }
}
