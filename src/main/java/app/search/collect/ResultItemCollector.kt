/*
 * Turns each SearchListState emission into its diseaseViewState and passes it on to the wrapped
 * ListViewState collector.
 */
package app.search.collect

import app.search.model.ListViewState
import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class ResultItemCollector(private val collector: FlowCollector<ListViewState>) : FlowCollector<SearchListState> {
    /**
     * Suspends until the downstream collector has handled the view state.
     */
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.diseaseViewState)
    }
}
