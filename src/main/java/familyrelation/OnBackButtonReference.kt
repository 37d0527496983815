/*
 * A no-argument callback that forwards each call to onClickBackButton on the held FeedViewModel.
 */
package familyrelation

import app.state5.FeedViewModel

class OnBackButtonReference(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onClickBackButton()
    }
}
