/*
 * Lets a Boolean FlowCollector take FamilyGroupState values. Only each state's
 * showParentDisconnectBottomSheet flag is passed on, and the call suspends until that emit
 * returns.
 */
package familyrelation

import app.share.model.FamilyGroupState
import kotlinx.coroutines.flow.FlowCollector

class ChildFlagCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<FamilyGroupState> {
    override suspend fun emit(value: FamilyGroupState) =
        collector.emit(value.showParentDisconnectBottomSheet)
}
