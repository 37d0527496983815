package familyrelation

import app.state5.FeedViewModel

/**
 * Forwards to requestSave (the deny of a family delete) and holds nothing besides the view model.
 */
internal class FamilyDenyClickRef(
    private val viewModel: FeedViewModel
) : () -> Unit {
    override fun invoke() = viewModel.requestSave()
}
