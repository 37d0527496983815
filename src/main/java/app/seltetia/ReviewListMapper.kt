/*
 * Narrows each create-screen state to its satisfaction list.
 */
package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the satisfaction list.
 */
class ReviewListMapper(
    private val downstream: FlowCollector<List<*>>
): FlowCollector<SelteTiaCreateState> {
    /**
     * The downstream type is List<*>, so collectors lose the element type.
     */
    override suspend fun emit(value: SelteTiaCreateState) {
        downstream.emit(value.satisfactionList)
    }
}
