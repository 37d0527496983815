package familyrelation

import app.share.model.FamilyRelationMutate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each state's disconnectErrorDialog value, one per incoming state, to the wrapped
 * collector.
 */
class FamilyInfoCollector(
    private val collector: FlowCollector<FamilyRelationMutate.State.DisconnectDialog>
) : FlowCollector<FamilyRelationMutate.State> {
    override suspend fun emit(value: FamilyRelationMutate.State) =
        collector.emit(value.disconnectErrorDialog)
}
