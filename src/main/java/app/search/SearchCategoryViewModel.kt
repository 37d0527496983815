/*
 * Runs each dispatched action through the handler in viewModelScope. StateUpdate events are folded
 * into a StateFlow of SearchCategoryState, and SideEffect events go to an event flow for the UI.
 * Each dispatch launches its own collection, so several actions can be in progress at once.
 */
package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.EventFlow
import app.event.MutableEventFlow
import app.event.asEventFlow
import app.search.SearchCategoryEvent.SideEffect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

class SearchCategoryViewModel(
    private val mutationHandler: SearchCategoryActionHandler
) : ViewModel() {


    private val mutableState: MutableStateFlow<SearchCategoryState> =
        MutableStateFlow(SearchCategoryState.empty)
    val state: StateFlow<SearchCategoryState> = mutableState.asStateFlow()

    private val effectChannel: MutableEventFlow<SideEffect> = MutableEventFlow()
    val effects: EventFlow<SideEffect> = effectChannel.asEventFlow()


    /**
     * Under mapLatest, the handling of an event is cancelled if the same action's next event
     * arrives before that handling finishes.
     */
    fun dispatch(action: SearchCategoryAction) {
        mutationHandler.handle(action)
            .mapLatest { event ->
                when (event) {
                    is SearchCategoryEvent.StateUpdate -> reduce(event)
                    is SideEffect -> effectChannel.emit(event)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun reduce(stateUpdate: SearchCategoryEvent.StateUpdate) {
        when (stateUpdate) {
            is SearchCategoryEvent.StateUpdate.UpdateCategoryList -> {
                // update retries its copy until it applies, so reductions from separate dispatches
                // keep each other's fields.
                mutableState.update {
                    it.copy(list = stateUpdate.list)
                }
            }
            // isMore is only ever set to true; nothing here resets it.
            SearchCategoryEvent.StateUpdate.UpdateMore ->
                mutableState.update {
                    it.copy(isMore = true)
                }
        }
    }

}
