/*
 * Turns a throwable into a snackbar effect, using the view model's network error parser to produce
 * the message text.
 */
package app.account.link

import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector(
    private val collector: FlowCollector<LinkedAccountContract.Effect>,
    private val viewModel: AccountLinkViewModel
) {
    suspend fun collectError(e: Throwable) {
        collector.emit(
            LinkedAccountContract.Effect.ShowSnackBar(
                viewModel.networkErrorParser.getMessageFor(e)
            )
        )
    }
}
