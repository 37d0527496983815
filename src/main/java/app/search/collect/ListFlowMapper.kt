/*
 * Forwards each SearchListState's recommendKeywordList to a collector of untyped lists, discarding
 * the rest of the state.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class ListFlowMapper(private val collector: FlowCollector<List<*>>):
    FlowCollector<SearchListState> {
    override suspend fun emit(value: SearchListState) =
        collector.emit(value.recommendKeywordList)
}
