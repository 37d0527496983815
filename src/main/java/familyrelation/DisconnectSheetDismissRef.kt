package familyrelation

import app.state5.FeedViewModel

/**
 * Forwards to requestRefresh (the dismiss of the disconnect sheet) and holds nothing besides the view model.
 */
internal class DisconnectSheetDismissRef(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.requestRefresh()
}
