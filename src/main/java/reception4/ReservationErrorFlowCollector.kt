/*
 * Forwards userState.isLoading from every ReceptionState it receives to the wrapped collector, one
 * Boolean per state, with repeats included.
 */
package reception4

import kotlinx.coroutines.flow.FlowCollector

class ReservationErrorFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ReceptionState> {
    override suspend fun emit(value: ReceptionState) {
        collector.emit(value.userState.isLoading)
    }
}
