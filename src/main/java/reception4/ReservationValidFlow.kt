/*
 * Yields true while at least one user is selected, by collecting the source state flow through
 * ReservationValidFlowCollector.
 */
package reception4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationValidFlow(
    private val source: Flow<ReceptionState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ReservationValidFlowCollector(collector))
    }
}
