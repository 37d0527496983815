/*
 * Zero-argument callback that calls onDismissConnectBottomSheet on the held FeedViewModel.
 */
package familyrelation

import app.state5.FeedViewModel

internal class ConnectSheetDismissRef(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onDismissConnectBottomSheet()
}
