/*
 * Exposes userState.isShowNotAllowedMultipleReservationDialog as a Boolean flow by collecting the
 * source through ReservationFlagFlowCollector, one emission per state.
 */
package reception4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationFlagFlow(
    private val source: Flow<ReceptionState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ReservationFlagFlowCollector(collector))
    }
}
