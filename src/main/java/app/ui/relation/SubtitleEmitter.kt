/*
 * Forwards the information field of each InfantParentMutate.State to the next collector,
 * suspending until it is accepted.
 */
package app.ui.relation

import app.family.register.InfantParentMutate
import kotlinx.coroutines.flow.FlowCollector

class SubtitleEmitter(private val next: FlowCollector<String>) : FlowCollector<InfantParentMutate.State> {
    override suspend fun emit(value: InfantParentMutate.State) {
        next.emit(value.information)
    }
}
