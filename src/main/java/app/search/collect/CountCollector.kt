package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits searchListTotalCount for each state. It is read afresh each time, never cached.
 */
class CountCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<SearchListState> {
    /**
     * The total count passes through unchanged, including zero, on every upstream value.
     */
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.searchListTotalCount)
    }
}
