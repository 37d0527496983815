/*
 * Turns each SearchListState emission into its disease value and passes it on to the wrapped
 * collector.
 */
package app.search.collect

import com.valdevio.dallalia.feature.search.list.SearchListState
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import kotlinx.coroutines.flow.FlowCollector

class DiseaseCollector(private val collector: FlowCollector<DiseaseEntity.Response.Disease>) : FlowCollector<SearchListState> {
    /**
     * Suspends until the downstream collector has handled the disease, so upstream waits on it.
     */
    override suspend fun emit(value: SearchListState) {
        collector.emit(value.disease)
    }
}
