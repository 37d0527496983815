/*
 * Resets fetched to false, turns loading on, then sends UpdateCheckUpDocuments with 0 and an empty
 * list, one suspending send after another.
 */
package app.document.papers

import app.document.papers.DocumentListContract.Action as Action2
import kotlinx.coroutines.channels.ProducerScope

class ProbeSequenceE(private val producerScope: ProducerScope<Action2>) {
    suspend operator fun invoke() {
        producerScope.send(Action2.UpdateFetched(false))
        producerScope.send(Action2.UpdateLoadingVisible(true))
        producerScope.send(Action2.UpdateCheckUpDocuments(0, listOf()))
    }
}
