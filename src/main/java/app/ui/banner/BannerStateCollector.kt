/*
 * Clears the listener's visited bottom banners whenever EventHub.state emits a ChannelTalkShutdown
 * event, suspending while that flow is collected.
 */
package app.ui.banner

import app.core.EventHub
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class BannerStateCollector(private val scrollListener: BannerScrollListener) {
    suspend operator fun invoke() {
        ThrottledFlowCollector(EventHub.state).onEach(
            ClearVisitedCollector(scrollListener)::invokeTyped
        ).collect()
    }
}
