package familyrelation

import app.share.model.FamilyRelationMutate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each state's showConnectFinish flag, unchanged, to the wrapped collector.
 */
class ParentFlagCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<FamilyRelationMutate.State> {
    override suspend fun emit(value: FamilyRelationMutate.State) =
        collector.emit(value.showConnectFinish)
}
