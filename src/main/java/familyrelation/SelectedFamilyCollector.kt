/*
 * Maps each FamilyGroupState to its showFamilyGroupDeleteDialog value, a DeleteFamilyGroupDialog,
 * and emits it downstream; each emit suspends until the wrapped collector returns.
 */
package familyrelation

import app.share.model.FamilyGroupState
import kotlinx.coroutines.flow.FlowCollector

class SelectedFamilyCollector(
    private val collector: FlowCollector<FamilyGroupState.DeleteFamilyGroupDialog>
) : FlowCollector<FamilyGroupState> {
    override suspend fun emit(value: FamilyGroupState) =
        collector.emit(value.showFamilyGroupDeleteDialog)
}
