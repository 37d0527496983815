/*
 * Reads sortType from each search list state and emits it to the wrapped SearchSortType collector,
 * so a state flow can be collected as sort types alone.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import kotlinx.coroutines.flow.FlowCollector

class SortTypeCollector(
    private val collector: FlowCollector<SearchSortType>
) : FlowCollector<SearchListState> {
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.sortType)
    }
}
