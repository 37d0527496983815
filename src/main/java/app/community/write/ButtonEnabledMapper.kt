package app.community.write

import kotlinx.coroutines.flow.FlowCollector

// Forwards the exit-dialog visibility of each incoming state.
class ButtonEnabledMapper(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<CommunityFeedUpdateState> {
    /**
     * Emits once for every incoming state, so repeated equal values all reach the wrapped
     * collector.
     */
    override suspend fun emit(value: CommunityFeedUpdateState) {
        collector.emit(value.isShowExitDialog)
    }
}
