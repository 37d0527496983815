/*
 * A no-argument callback that forwards each call to naviToSharedAccountLink on the held
 * FeedViewModel.
 */
package familyrelation

import app.state5.FeedViewModel

class SharedAccountLinkReference(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.naviToSharedAccountLink()
    }
}
