/*
 * Holds the selection screen's state and a stream of one-off events, both fed by
 * SearchActionProcessor. dispatch runs an action through the processor. It folds each SearchIntent
 * into the state flow through reduce, forwards each SearchEvent to events, and drops any other
 * value. Callers see only the read-only state and events views.
 */
package app.search.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.action.SearchAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import state.SearchEvent
import state.SearchIntent
import state.SelectionState

class SearchViewModel(private val mutationHandler: SearchActionProcessor) : ViewModel() {

    private val mutableState = MutableStateFlow(SelectionState())
    val state: StateFlow<SelectionState> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for current subscribers, and an event sent while nobody
     * subscribes is lost.
     */
    private val mutableEvents = MutableSharedFlow<SearchEvent>()
    val events: SharedFlow<SearchEvent> = mutableEvents.asSharedFlow()

    fun dispatch(action: SearchAction) {
        mutationHandler
            .process(action)
            .onEach { intent ->
                if (intent is SearchIntent) {
                    mutableState.update { state ->
                        reduce(state, intent)
                    }
                } else if (intent is SearchEvent) {
                    mutableEvents.emit(intent)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun reduce(state: SelectionState, intent: SearchIntent): SelectionState {
        return when (intent) {
            is SearchIntent.SortTypes -> {
                state.copy(items = intent.sortTypes)
            }
            is SearchIntent.Query -> {
                state.copy(lastedSelectSort = intent.keyword)
            }
        }
    }

}
