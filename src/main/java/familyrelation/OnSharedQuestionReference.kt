/*
 * A no-argument callback that forwards each call to onClickSharedQuestionButton on the held
 * FeedViewModel.
 */
package familyrelation

import app.state5.FeedViewModel

class OnSharedQuestionReference(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onClickSharedQuestionButton()
    }
}
