/*
 * Maps each incoming InfantParentMutate.State to its title and emits that String to the wrapped
 * next collector.
 */
package app.ui.relation

import app.family.register.InfantParentMutate
import kotlinx.coroutines.flow.FlowCollector

class TitleEmitter( private val next: FlowCollector<String>) : FlowCollector<InfantParentMutate.State> {
    override suspend fun emit(value: InfantParentMutate.State) {
        next.emit(value.title)
    }
}
