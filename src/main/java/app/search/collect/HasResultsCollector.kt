/*
 * Turns each SearchListState emission into its isShowDiseaseDialog flag for the wrapped Boolean
 * collector.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class HasResultsCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<SearchListState> {
    /**
     * Nothing is filtered, so equal flags are forwarded again.
     */
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.isShowDiseaseDialog)
    }
}
