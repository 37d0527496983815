/*
 * Emits NaviToLoginScreen on each call; CancelFlowCollector passes its invoke as the success
 * callback.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class LoadingFlowCollector(
    private val collector: FlowCollector<LinkedAccountContract.Effect>
) {
    suspend operator fun invoke() {
        collector.emit(
            LinkedAccountContract.Effect.NaviToLoginScreen
        )
    }
}
