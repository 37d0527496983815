/*
 * Zero-argument callback that calls onApproveDisconnectShareParent on the held FeedViewModel.
 */
package familyrelation

import app.state5.FeedViewModel

internal class ShareParentApproveRef(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onApproveDisconnectShareParent()
}
