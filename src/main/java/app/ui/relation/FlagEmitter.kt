/*
 * Reduces each InfantParentMutate.State to its showBackNumberPad flag and emits that Boolean to
 * the next collector.
 */
package app.ui.relation

import app.family.register.InfantParentMutate
import kotlinx.coroutines.flow.FlowCollector

class FlagEmitter(private val next: FlowCollector<Boolean>) : FlowCollector<InfantParentMutate.State> {
    override suspend fun emit(value: InfantParentMutate.State) {
        next.emit(value.showBackNumberPad)
    }
}
