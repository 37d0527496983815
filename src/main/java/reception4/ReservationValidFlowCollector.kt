/*
 * Emits selectedItems.isNotEmpty() for each state: an empty selection gives false, and one or more
 * selected items give true.
 */
package reception4

import kotlinx.coroutines.flow.FlowCollector

class ReservationValidFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ReceptionState> {
    override suspend fun emit(value: ReceptionState) {
        collector.emit(value.userState.selectedItems.isNotEmpty())
    }
}
