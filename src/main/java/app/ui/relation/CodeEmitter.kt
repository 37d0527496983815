/*
 * Maps each InfantParentMutate.State to its birthDate, which may be null, and forwards it to the
 * next collector.
 */
package app.ui.relation

import app.family.register.InfantParentMutate
import kotlinx.coroutines.flow.FlowCollector

class CodeEmitter(private val next: FlowCollector<String?>) : FlowCollector<InfantParentMutate.State> {
    override suspend fun emit(value: InfantParentMutate.State) {
        next.emit(value.birthDate)
    }
}
