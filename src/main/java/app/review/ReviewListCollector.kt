package app.review

import kotlinx.coroutines.flow.FlowCollector

class ReviewListCollector(
    private val downstream: FlowCollector<List<Review>>
) : FlowCollector<ReviewManagementState> {
    /**
     * Forwards only the reviews list for every state, including unchanged repeats.
     */
    override suspend fun emit(value: ReviewManagementState) {
        downstream.emit(value.reviews)
    }
}
