/*
 * Emits the parent field of each FamilyGroupState to a collector of untyped lists and drops every
 * other field.
 */
package familyrelation

import app.share.model.FamilyGroupState
import kotlinx.coroutines.flow.FlowCollector

class FamilyListCollector(
    private val collector: FlowCollector<List<*>>
) : FlowCollector<FamilyGroupState> {
    override suspend fun emit(value: FamilyGroupState) = collector.emit(value.parent)
}
