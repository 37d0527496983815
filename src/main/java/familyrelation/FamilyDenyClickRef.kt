package familyrelation

import app.state5.FeedViewModel

/**
 * Forwards to onClickDeleteFamilyDeny and holds nothing besides the view model.
 */
internal class FamilyDenyClickRef(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onClickDeleteFamilyDeny()
}
