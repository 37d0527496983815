/*
 * Forwards every received ReviewManagementState to downstream as only its
 * isShowCompleteModifyReviewDialog flag, with no filtering of repeats.
 */
package app.review

import kotlinx.coroutines.flow.FlowCollector

class ModifyDialogCompleteCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ReviewManagementState> {
    override suspend fun emit(value: ReviewManagementState) {
        downstream.emit(value.isShowCompleteModifyReviewDialog)
    }
}
