/*
 * Emits a single ShowWithdrawConfirm effect to the given collector on each invocation, with no
 * other work.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class LoadingEventCollector(private val collector: FlowCollector<LinkedAccountContract.Effect>) {
    suspend operator fun invoke() {
        collector.emit(
            LinkedAccountContract.Effect.ShowWithdrawConfirm
        )
    }
}
