/*
 * Takes isExpanded from each upstream value and forwards it. Any value other than a
 * PharmacyDetailState, null included, makes the cast throw.
 */
package pharmacy.detail

import kotlinx.coroutines.flow.FlowCollector

class SuspendBooleanMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = value as PharmacyDetailState
        downstream.emit(state.isExpanded)
    }
}
