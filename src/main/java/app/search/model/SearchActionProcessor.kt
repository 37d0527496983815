/*
 * Turns each SearchAction into a cold flow that SearchViewModel.dispatch collects. Initialize
 * emits the fixed sort list and then its query, Query emits only the query, and Select emits a
 * one-off event instead of a state change. The flow is typed Any, so the collector must route by
 * type.
 */
package app.search.model

import app.search.action.SearchAction
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import kotlinx.coroutines.flow.flow
import state.SearchEvent
import state.SearchIntent

class SearchActionProcessor {

    companion object {
        val sortTypes = listOf(
            SearchSortType.ACCURACY,
            SearchSortType.DISTANCE,
            SearchSortType.POPULAR,
            SearchSortType.REVIEW
        )
    }

    fun process(action: SearchAction) = flow<Any> {
        when (action) {
            is SearchAction.Initialize -> {
                // The sort list goes out first, so the state holds its options before the keyword
                // arrives.
                emit(SearchIntent.SortTypes(sortTypes))
                emit(SearchIntent.Query(action.keyword))
            }

            is SearchAction.Query -> {
                emit(SearchIntent.Query(action.keyword))
            }

            is SearchAction.Select -> {
                emit(SearchEvent.Select(action.item))
            }
        }
    }
}
