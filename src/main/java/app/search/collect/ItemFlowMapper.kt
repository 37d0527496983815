/*
 * Wraps a ListViewState collector so it can collect SearchListState values, passing on just the
 * recommendListViewState of each emitted state.
 */
package app.search.collect

import app.search.model.ListViewState
import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class ItemFlowMapper(private val collector: FlowCollector<ListViewState>):
    FlowCollector<SearchListState> {
    override suspend fun emit(value: SearchListState) =
        collector.emit(value.recommendListViewState)
}
