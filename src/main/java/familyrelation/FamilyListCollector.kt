package familyrelation

import app.share.model.FamilyRelationMutate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the parent list of each incoming state to the wrapped collector.
 */
class FamilyListCollector(
    private val collector: FlowCollector<List<*>>
) : FlowCollector<FamilyRelationMutate.State> {
    override suspend fun emit(value: FamilyRelationMutate.State) = collector.emit(value.parent)
}
