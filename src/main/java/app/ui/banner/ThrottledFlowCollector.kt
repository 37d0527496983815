/*
 * Exposes an untyped flow as a flow of ChannelTalkShutdown events. Each collect subscribes to the
 * upstream again and passes its values through HeaderFilterCollector.
 */
package app.ui.banner

import app.core.EventHub
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ThrottledFlowCollector(private val upstream: Flow<Any?>) : Flow<EventHub.Event.ChannelTalkShutdown> {
    override suspend fun collect(collector: FlowCollector<EventHub.Event.ChannelTalkShutdown>) {
        upstream.collect(HeaderFilterCollector(collector))
    }
}
