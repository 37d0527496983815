/*
 * Turns each SearchListState emission into the addressTitle of its searchAddress for the wrapped
 * String collector.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class TitleCollector(private val collector: FlowCollector<String>) : FlowCollector<SearchListState> {
    /**
     * Reads the title through searchAddress on every emission, without filtering.
     */
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.searchAddress.addressTitle)
    }
}
