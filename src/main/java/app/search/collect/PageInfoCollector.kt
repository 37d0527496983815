/*
 * Narrows a flow of search list states to their autoCompleteListViewState values, emitting each
 * one to the wrapped ListViewState collector as states arrive.
 */
package app.search.collect

import app.search.model.ListViewState
import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class PageInfoCollector(
    private val collector: FlowCollector<ListViewState>
) : FlowCollector<SearchListState> {
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.autoCompleteListViewState)
    }
}
