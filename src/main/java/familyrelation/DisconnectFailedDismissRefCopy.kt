/*
 * Same behavior as DisconnectFailedDismissRef: invoking it calls
 * onDisconnectionFailedDialogDismiss on the held FeedViewModel.
 */
package familyrelation

import app.state5.FeedViewModel

internal class DisconnectFailedDismissRefCopy(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onDisconnectionFailedDialogDismiss()
}
