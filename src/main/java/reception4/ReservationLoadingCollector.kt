/*
 * Emits the top-level isLoading of each ReceptionState; the screen covers everything with
 * LoadingIndicator while it is true.
 */
package reception4

import kotlinx.coroutines.flow.FlowCollector

class ReservationLoadingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ReceptionState> {
    override suspend fun emit(value: ReceptionState) {
        collector.emit(value.isLoading)
    }
}
