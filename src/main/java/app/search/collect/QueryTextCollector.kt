/*
 * Turns each SearchListState emission into its inputKeyWord text for the wrapped String collector.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class QueryTextCollector(private val collector: FlowCollector<String>) : FlowCollector<SearchListState> {
    /**
     * Nothing is filtered, so an unchanged keyword is sent again.
     */
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.inputKeyWord)
    }
}
