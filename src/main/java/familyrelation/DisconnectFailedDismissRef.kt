/*
 * Zero-argument callback that calls onDisconnectionFailedDialogDismiss on the held FeedViewModel
 * each time it is invoked.
 */
package familyrelation

import app.state5.FeedViewModel

internal class DisconnectFailedDismissRef(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onDisconnectionFailedDialogDismiss()
}
