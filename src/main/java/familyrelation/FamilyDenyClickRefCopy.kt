package familyrelation

import app.state5.FeedViewModel

/**
 * Behaves exactly like FamilyDenyClickRef: both call onClickDeleteFamilyDeny.
 */
internal class FamilyDenyClickRefCopy(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onClickDeleteFamilyDeny()
}
