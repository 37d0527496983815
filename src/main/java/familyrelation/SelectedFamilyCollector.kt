package familyrelation

import app.share.model.FamilyRelationMutate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each state's showFamilyGroupDeleteDialog value, one per incoming state, to the wrapped
 * collector.
 */
class SelectedFamilyCollector(
    private val collector: FlowCollector<FamilyRelationMutate.State.DeleteFamilyGroupDialog>
) : FlowCollector<FamilyRelationMutate.State> {
    override suspend fun emit(value: FamilyRelationMutate.State) =
        collector.emit(value.showFamilyGroupDeleteDialog)
}
