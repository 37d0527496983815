/*
 * Sends a Boolean collector, for each state, only whether the exit dialog is showing.
 */
package app.community.write

import kotlinx.coroutines.flow.FlowCollector

class StateChangeEmitter(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<CommunityFeedCreateState> {
    override suspend fun emit(value: CommunityFeedCreateState) {
        downstream.emit(value.isShowExitDialog)
    }
}
