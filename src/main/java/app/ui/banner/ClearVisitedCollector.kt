/*
 * Empties the scroll listener's visitedPositions on each ChannelTalkShutdown event, so bottom
 * banners are reported again.
 */
package app.ui.banner

import app.core.EventHub

internal class ClearVisitedCollector(private val scrollListener: BannerScrollListener) {
    suspend fun invokeTyped(event: EventHub.Event.ChannelTalkShutdown) {
        scrollListener.visitedPositions.clear()
    }
}
