/*
 * Emits RequestKakaoLogin on every call, doing nothing else before or after the emission.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class DismissRetryCollector(private val collector: FlowCollector<LinkedAccountContract.Effect>)  {
    suspend operator fun invoke() {
        collector.emit(
            LinkedAccountContract.Effect.RequestKakaoLogin
        )
    }
}
