package familyrelation

import app.state5.FeedViewModel

/**
 * Forwards to onDismissDisconnectBottomSheet and holds nothing besides the view model.
 */
internal class DisconnectSheetDismissRef(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onDismissDisconnectBottomSheet()
}
