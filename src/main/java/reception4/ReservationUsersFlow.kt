/*
 * Projects a ReceptionState flow into each state's userState.userList by collecting through
 * ReservationUsersFlowCollector; the screen feeds the list to ReservationContent.
 */
package reception4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationUsersFlow(
    private val source: Flow<ReceptionState>
) : Flow<List<*>> {
    override suspend fun collect(collector: FlowCollector<List<*>>) {
        source.collect(ReservationUsersFlowCollector(collector))
    }
}
