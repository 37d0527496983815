/*
 * Emits one UpdateLoadingVisible(true) action on the shared channel, suspending until the channel
 * takes it.
 */
package app.document.papers

import app.document.papers.DocumentListContract.Action as Action2
import kotlinx.coroutines.channels.ProducerScope

class ProbeSingleTrueD(private val producerScope: ProducerScope<Action2>) {
    suspend operator fun invoke() = producerScope.send(Action2.UpdateLoadingVisible(true))
}
