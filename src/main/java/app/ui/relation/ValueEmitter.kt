/*
 * Passes the notice of each InfantParentMutate.State, as an InfantParentMutate.State.Notice, on to
 * the next collector in order.
 */
package app.ui.relation

import app.family.register.InfantParentMutate
import kotlinx.coroutines.flow.FlowCollector

class ValueEmitter(private val next: FlowCollector<InfantParentMutate.State.Notice>) : FlowCollector<InfantParentMutate.State> {
    override suspend fun emit(value: InfantParentMutate.State) {
        next.emit(value.notice)
    }
}
