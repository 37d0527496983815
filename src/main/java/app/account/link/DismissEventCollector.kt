/*
 * Asks the screen to start Kakao login by emitting RequestKakaoLogin to the effect collector.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class DismissEventCollector(private val collector: FlowCollector<LinkedAccountContract.Effect>)  {
    suspend operator fun invoke() {
        collector.emit(
            LinkedAccountContract.Effect.RequestKakaoLogin
        )
    }
}
