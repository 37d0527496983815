/*
 * Adapts a collector of booleans to receive search list states, forwarding only each state's
 * isFiltered flag.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import kotlinx.coroutines.flow.FlowCollector

class BoolFlowMapper(private val collector: FlowCollector<Boolean>):
    FlowCollector<SearchListState> {
    override suspend fun emit(value: SearchListState) =
        collector.emit(value.isFiltered)
}
