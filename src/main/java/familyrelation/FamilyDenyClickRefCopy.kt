package familyrelation

import app.state5.FeedViewModel

/**
 * Behaves exactly like FamilyDenyClickRef: both call requestSave (the deny of a family delete).
 */
internal class FamilyDenyClickRefCopy(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.requestSave()
}
