/*
 * Zero-argument callback that calls onClickCoachMark on its held FeedViewModel.
 */
package familyrelation

import app.state5.FeedViewModel

internal class CoachMarkClickRef(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onClickCoachMark()
}
