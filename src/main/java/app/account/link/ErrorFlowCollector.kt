/*
 * Reports a failure as a snackbar whose text the view model's network error parser derives from
 * the throwable; CancelFlowCollector uses it as a callback.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class ErrorFlowCollector(
    private val collector: FlowCollector<LinkedAccountContract.Effect>,
    private val viewModel: AccountLinkViewModel
) {
    suspend fun collectError(error: Throwable) {
        collector.emit(
            LinkedAccountContract.Effect.ShowSnackBar(
                viewModel.networkErrorParser.getMessageFor(error)
            )
        )
    }
}
