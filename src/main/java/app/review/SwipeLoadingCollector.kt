package app.review

import kotlinx.coroutines.flow.FlowCollector

class SwipeLoadingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ReviewManagementState> {
    /**
     * Forwards only isSwipeLoading for every state, including unchanged repeats.
     */
    override suspend fun emit(value: ReviewManagementState) {
        downstream.emit(value.isSwipeLoading)
    }
}
