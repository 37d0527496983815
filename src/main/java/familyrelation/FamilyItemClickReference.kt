package familyrelation

import app.share.model.FamilyRelationMutate
import app.state5.FeedViewModel

/**
 * Passes the clicked family item unchanged to onFamilyItemClick on the view model.
 */
class FamilyItemClickReference(
    private val viewModel: FeedViewModel
) : (FamilyRelationMutate.State.Family) -> Unit {
    override fun invoke(p1: FamilyRelationMutate.State.Family) {
        viewModel.onFamilyItemClick(p1)
    }
}
