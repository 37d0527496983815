package familyrelation

import app.share.model.FamilyRelationMutate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the familyGroup list of each incoming state to the wrapped collector.
 */
class RelationListCollector(
    private val collector: FlowCollector<List<*>>
) : FlowCollector<FamilyRelationMutate.State> {
    override suspend fun emit(value: FamilyRelationMutate.State) = collector.emit(value.familyGroup)
}
