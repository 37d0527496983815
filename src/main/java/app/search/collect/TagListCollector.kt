/*
 * Emits the recentKeywordList of each incoming search list state to the wrapped list collector,
 * one emit per state received.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class TagListCollector(
    private val collector: FlowCollector<List<Any?>>
) : FlowCollector<SearchListState> {
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.recentKeywordList)
    }
}
