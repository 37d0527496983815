/*
 * Narrows each create-screen state to the comment placeholder text it computes.
 */
package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the comment placeholder.
 */
class ReviewHospitalMapper(
    private val downstream: FlowCollector<String>
): FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        // Computed per emitted state, so the placeholder follows the latest state each time.
        downstream.emit(value.getCommentPlaceholder())
    }
}
