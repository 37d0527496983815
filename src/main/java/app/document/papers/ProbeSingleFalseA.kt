/*
 * Sends a single UpdateLoadingVisible(false) action and suspends until the shared channel accepts
 * it.
 */
package app.document.papers

import app.document.papers.DocumentListContract.Action as Action2
import kotlinx.coroutines.channels.ProducerScope

class ProbeSingleFalseA(private val producerScope: ProducerScope<Action2>) {
    suspend operator fun invoke() = producerScope.send(Action2.UpdateLoadingVisible(false))
}
