/*
 * Forwards the given text as-is inside a ShowSnackBar effect, without parsing or formatting it
 * first.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class StringEventCollector(private val collector: FlowCollector<LinkedAccountContract.Effect>) {
    suspend fun collectString(message: String) {
        collector.emit(
            LinkedAccountContract.Effect.ShowSnackBar(message)
        )
    }
}
