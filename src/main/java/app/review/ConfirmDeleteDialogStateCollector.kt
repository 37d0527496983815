/*
 * Forwards every ReviewManagementState it receives to downstream as only its
 * confirmDeleteReviewDialogState, including repeats of unchanged values.
 */
package app.review

import kotlinx.coroutines.flow.FlowCollector

class ConfirmDeleteDialogStateCollector(
    private val downstream: FlowCollector<ConfirmDeleteReviewDialogState>
) : FlowCollector<ReviewManagementState> {
    override suspend fun emit(value: ReviewManagementState) {
        downstream.emit(value.confirmDeleteReviewDialogState)
    }
}
