/*
 * Projects a ReceptionState flow into a Boolean flow by passing every state through
 * ReservationErrorFlowCollector, which emits userState.isLoading.
 */
package reception4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationErrorFlow(
    private val source: Flow<ReceptionState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ReservationErrorFlowCollector(collector))
    }
}
