/*
 * Narrows each create-screen state to its comment text for a String collector.
 */
package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the comment text.
 */
class ReviewAuthorMapper(
    private val downstream: FlowCollector<String>
): FlowCollector<SelteTiaCreateState> {
    /**
     * Forwards every state with no deduplication, so an unchanged comment is emitted again.
     */
    override suspend fun emit(value: SelteTiaCreateState) {
        downstream.emit(value.comment)
    }
}
