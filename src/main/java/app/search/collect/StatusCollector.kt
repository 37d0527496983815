/*
 * Emits the recentListViewState of each incoming search list state to the wrapped ListViewState
 * collector, one emit per state, in order.
 */
package app.search.collect

import app.search.model.ListViewState
import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class StatusCollector(
    private val collector: FlowCollector<ListViewState>
) : FlowCollector<SearchListState> {
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.recentListViewState)
    }
}
