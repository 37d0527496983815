package familyrelation

import app.share.model.FamilyRelationMutate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each state's showProgress flag, unchanged, to the wrapped collector.
 */
class FamilyFlagCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<FamilyRelationMutate.State> {
    override suspend fun emit(value: FamilyRelationMutate.State) = collector.emit(value.showProgress)
}
