package familyrelation

import app.share.model.FamilyRelationMutate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each state's showCoachMark flag, unchanged, to the wrapped collector.
 */
class SharedFlagCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<FamilyRelationMutate.State> {
    override suspend fun emit(value: FamilyRelationMutate.State) =
        collector.emit(value.showCoachMark)
}
