/*
 * Wraps a plain message string in a ShowSnackBar effect and emits it unchanged to the collector.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class MessageEventCollector(private val collector: FlowCollector<LinkedAccountContract.Effect>) {
    suspend fun collectMessage(message: String) {
        collector.emit(
            LinkedAccountContract.Effect.ShowSnackBar(message)
        )
    }
}
