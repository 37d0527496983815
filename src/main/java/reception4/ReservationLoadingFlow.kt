/*
 * Turns a ReceptionState flow into a Boolean flow of userState.isLoadingState by collecting the
 * source through ReservationLoadingFlowCollector.
 */
package reception4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationLoadingFlow(
    private val source: Flow<ReceptionState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ReservationLoadingFlowCollector(collector))
    }
}
