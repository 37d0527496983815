/*
 * Forwards userState.userList from each state as a star-projected List, so receivers see its
 * elements typed only as Any?.
 */
package reception4

import kotlinx.coroutines.flow.FlowCollector

class ReservationUsersFlowCollector(
    private val collector: FlowCollector<List<*>>
) : FlowCollector<ReceptionState> {
    override suspend fun emit(value: ReceptionState) {
        collector.emit(value.userState.userList)
    }
}
