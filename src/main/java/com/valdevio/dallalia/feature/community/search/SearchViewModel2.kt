/*
 * Keeps the search screen's state in a state flow that starts at the empty state. Each submitted
 * action goes to the handler's dispatch together with the current state, and the resulting flow is
 * collected in the view model's scope. Update results are merged into the state, while Effect
 * results are sent out as one-off events.
 */
package com.valdevio.dallalia.feature.community.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.MutableEventFlow
import eventflow.asEventFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

class SearchViewModel2 @Inject constructor(
    private val mutationHandler: SearchViewModel
) : ViewModel() {

    private val state = MutableStateFlow(CommunitySearchState.EMPTY)
    val uiState = state.asStateFlow()

    private val eventFlow = MutableEventFlow<SearchResult.Effect>()
    val events = eventFlow.asEventFlow()

    fun submitAction(action: CommunitySearchAction) {
        // The state snapshot is taken once, at submission. Updates arriving later from this flow
        // do not change what dispatch was given, and each call starts its own collection.
        mutationHandler.dispatch(uiState.value, action).onEach { action ->
            when (action) {
                is SearchResult.Update -> applyMutation(action)
                is SearchResult.Effect -> eventFlow.emit(action)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each update copies the state and replaces only its own two fields, so every other field
     * keeps its value.
     */
    private fun applyMutation(action: SearchResult.Update) {
        when (action) {
            is SearchResult.Update.FetchSearchText -> state.update {
                it.copy(
                    searchText = action.searchText,
                    isClearButtonVisible = action.isClearButtonVisible
                )
            }
            is SearchResult.Update.FetchRecentKeywords -> state.update {
                it.copy(
                    recentKeywords = action.recentKeywords,
                    isEmpty = action.isEmpty
                )
            }
        }
    }
}
