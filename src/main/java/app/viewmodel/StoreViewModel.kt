/*
 * ViewModel that sends each screen action through ActionProcessor and splits the resulting
 * FilterEvent flow. UpdateEvents are folded into the FilterState StateFlow by reduce.
 * SendToFilterEvents are emitted on a SharedFlow for the UI to collect.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.FilterEvent.FilterState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class StoreViewModel(
    private val mutateHandler: ActionProcessor,
) : ViewModel() {

    private val mutableState = MutableStateFlow(FilterState())
    val uiState: StateFlow<FilterState> = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<FilterEvent>()
    val events: SharedFlow<FilterEvent> = mutableEvents.asSharedFlow()

    fun dispatch(action: ScreenAction) {
        // Each call launches its own collection in viewModelScope, which is cancelled when the
        // ViewModel is cleared. The shared flow has no replay, so an event emitted while nothing
        // collects it is dropped.
        mutateHandler.handle(action)
            .onEach { event ->
                when (event) {
                    is FilterEvent.UpdateEvent -> mutableState.update { current -> reduce(current, event) }
                    is FilterEvent.SendToFilterEvent -> mutableEvents.emit(event)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * pure function
     */
    private fun reduce(state: FilterState, event: FilterEvent.UpdateEvent): FilterState {
        return when (event) {
            is FilterEvent.UpdateEvent.UpdateItems ->
                state.copy(items = event.items)

            is FilterEvent.UpdateEvent.UpdateCheckedItem -> {
                // Selection is exclusive by name: with items A and B and userName B, A becomes
                // unselected and B selected, and every item that shares the name is selected.
                state.copy(
                    items = state.items.map { item ->
                        item.copy(isSelected = item.name == event.userName)
                    }
                )
            }
        }
    }
}
