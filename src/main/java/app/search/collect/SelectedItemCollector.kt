/*
 * Emits the searchUIState of each incoming search list state to the wrapped SearchUiState
 * collector, one emit per state, in order.
 */
package app.search.collect

import app.search.model.SearchUiState
import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class SelectedItemCollector(
    private val collector: FlowCollector<SearchUiState>
) : FlowCollector<SearchListState> {
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.searchUIState)
    }
}
