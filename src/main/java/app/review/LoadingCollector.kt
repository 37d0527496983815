/*
 * Forwards every received ReviewManagementState to downstream as only its isLoading flag, with no
 * filtering of repeats.
 */
package app.review

import kotlinx.coroutines.flow.FlowCollector

class LoadingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ReviewManagementState> {
    override suspend fun emit(value: ReviewManagementState) {
        downstream.emit(value.isLoading)
    }
}
