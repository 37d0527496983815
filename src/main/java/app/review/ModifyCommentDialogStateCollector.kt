/*
 * Forwards every received ReviewManagementState to downstream as only its
 * modifyReviewCommentDialogState, including repeats of unchanged values.
 */
package app.review

import kotlinx.coroutines.flow.FlowCollector

class ModifyCommentDialogStateCollector(
    private val downstream: FlowCollector<ModifyReviewCommentDialogState>
) : FlowCollector<ReviewManagementState> {
    override suspend fun emit(value: ReviewManagementState) {
        downstream.emit(value.modifyReviewCommentDialogState)
    }
}
