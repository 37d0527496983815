/*
 * A no-argument callback that forwards each call to onDisconnectSharedParent on the held
 * FeedViewModel.
 */
package familyrelation

import app.state5.FeedViewModel

class DisconnectParentReference(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onDisconnectSharedParent()
    }
}
