/*
 * Forwards to the downstream collector only values that are EventHub.Event.ChannelTalkShutdown,
 * and drops everything else, including null, without error.
 */
package app.ui.banner

import app.core.EventHub
import kotlinx.coroutines.flow.FlowCollector

internal class HeaderFilterCollector(
    private val downstream: FlowCollector<EventHub.Event.ChannelTalkShutdown>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is EventHub.Event.ChannelTalkShutdown) {
            downstream.emit(value)
        }
    }
}
