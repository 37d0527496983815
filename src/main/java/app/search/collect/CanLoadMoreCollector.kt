/*
 * Turns each SearchListState emission into its isShowAllDeleteDialog flag for the wrapped Boolean
 * collector.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class CanLoadMoreCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<SearchListState> {
    /**
     * Nothing is filtered, so equal flags are forwarded again.
     */
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.isShowAllDeleteDialog)
    }
}
