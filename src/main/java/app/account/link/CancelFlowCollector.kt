/*
 * Clears the stored push id, then registers the push token again, turning its two outcomes into
 * effects emitted to the given effect collector.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class CancelFlowCollector(
    private val viewModel: AccountLinkViewModel,
    private val collector: FlowCollector<LinkedAccountContract.Effect>
)  {
    suspend operator fun invoke() {
        viewModel.deleteFCMPushIdUseCase.invoke()
        // success navigates to login, failure shows the parsed error
        viewModel.fcmMessageHandler.registerFcmToken(
            LoadingFlowCollector(collector)::invoke,
            ErrorFlowCollector(collector, viewModel)::collectError
        )
    }
}
