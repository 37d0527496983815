/*
 * Converts loaded items into family relations through the owner, then emits only the group part as
 * a loaded-items event.
 */
package app.family.ui

import app.share.model.CoachMarkEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EmitListLambda(
    private val owner: FamilyInfoViewModel,
    private val collector: FlowCollector<Any>
) {
    suspend operator fun invoke(items: List<Any>) {
        val rel = owner.toFamilyRelations(items)
        collector.emit(CoachMarkEvent.ItemsLoaded(rel.group))
    }
}
