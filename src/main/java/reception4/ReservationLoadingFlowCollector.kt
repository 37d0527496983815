/*
 * Forwards userState.isLoadingState, a separate field from the top-level isLoading, to the wrapped
 * collector for every state it receives.
 */
package reception4

import kotlinx.coroutines.flow.FlowCollector

class ReservationLoadingFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ReceptionState> {
    override suspend fun emit(value: ReceptionState) {
        collector.emit(value.userState.isLoadingState)
    }
}
