/*
 * Emits the familyGroup list of each FamilyGroupState to a collector of untyped lists and ignores
 * all other fields.
 */
package familyrelation

import app.share.model.FamilyGroupState
import kotlinx.coroutines.flow.FlowCollector

class RelationListCollector(
    private val collector: FlowCollector<List<*>>
) : FlowCollector<FamilyGroupState> {
    override suspend fun emit(value: FamilyGroupState) = collector.emit(value.familyGroup)
}
