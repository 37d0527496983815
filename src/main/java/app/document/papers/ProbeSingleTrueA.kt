/*
 * Sends a single UpdateRefreshVisible(true) action and suspends until the shared channel accepts
 * it.
 */
package app.document.papers

import app.document.papers.DocumentListContract.Action as Action2
import kotlinx.coroutines.channels.ProducerScope

class ProbeSingleTrueA(private val producerScope: ProducerScope<Action2>) {
    suspend operator fun invoke() = producerScope.send(Action2.UpdateRefreshVisible(true))
}
