/*
 * Sends loading false and then fetched true. Each send suspends until the channel accepts it, so
 * the receiver sees them in order.
 */
package app.document.papers

import app.document.papers.DocumentListContract.Action as Action2
import kotlinx.coroutines.channels.ProducerScope

class ProbeSequenceF(private val producerScope: ProducerScope<Action2>) {
    suspend operator fun invoke() {
        producerScope.send(Action2.UpdateLoadingVisible(false))
        producerScope.send(Action2.UpdateFetched(true))
    }
}
