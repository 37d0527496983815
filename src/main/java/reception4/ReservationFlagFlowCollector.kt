/*
 * Emits userState.isShowNotAllowedMultipleReservationDialog for each incoming state; the screen
 * passes the result to ReservationContent as a dialog flag.
 */
package reception4

import kotlinx.coroutines.flow.FlowCollector

class ReservationFlagFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ReceptionState> {
    override suspend fun emit(value: ReceptionState) {
        collector.emit(value.userState.isShowNotAllowedMultipleReservationDialog)
    }
}
