/*
 * Forwards the ctaText of each InfantParentMutate.State to the next collector, suspending until
 * that collector's emit returns.
 */
package app.ui.relation

import app.family.register.InfantParentMutate
import kotlinx.coroutines.flow.FlowCollector

class DescriptionEmitter(private val next: FlowCollector<String>) : FlowCollector<InfantParentMutate.State> {
    override suspend fun emit(value: InfantParentMutate.State) {
        next.emit(value.ctaText)
    }
}
