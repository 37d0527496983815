/*
 * Forwards every received ReviewManagementState to downstream as only its isEmptyLayoutVisible
 * flag, with no filtering of repeats.
 */
package app.review

import kotlinx.coroutines.flow.FlowCollector

class EmptyLayoutVisibleCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ReviewManagementState> {
    override suspend fun emit(value: ReviewManagementState) {
        downstream.emit(value.isEmptyLayoutVisible)
    }
}
