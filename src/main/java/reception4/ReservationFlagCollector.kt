/*
 * Maps each ReceptionState to its isVisibleCloseConfirmDialog flag and emits it; the screen shows
 * the close-confirm dialog while it is true.
 */
package reception4

import kotlinx.coroutines.flow.FlowCollector

class ReservationFlagCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ReceptionState> {
    override suspend fun emit(value: ReceptionState) {
        collector.emit(value.isVisibleCloseConfirmDialog)
    }
}
