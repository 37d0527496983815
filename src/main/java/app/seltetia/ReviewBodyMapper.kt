/*
 * Narrows each create-screen state to its satisfaction question text.
 */
package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the satisfaction question.
 */
class ReviewBodyMapper(
    private val downstream: FlowCollector<String>
): FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        // The question comes from a state method called on every emit; this mapper caches nothing.
        downstream.emit(value.getSatisfactionQuestion())
    }
}
