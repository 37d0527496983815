/*
 * Forwards every received ReviewManagementState to downstream as only its
 * isShowCompleteDeleteReviewDialog flag, with no filtering of repeats.
 */
package app.review

import kotlinx.coroutines.flow.FlowCollector

class DeleteDialogCompleteCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ReviewManagementState> {
    override suspend fun emit(value: ReviewManagementState) {
        downstream.emit(value.isShowCompleteDeleteReviewDialog)
    }
}
