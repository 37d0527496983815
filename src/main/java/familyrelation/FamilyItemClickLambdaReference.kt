package familyrelation

import app.share.model.FamilyRelationMutate
import app.state5.FeedViewModel

/**
 * Same forwarding as FamilyItemClickReference; this instance serves the FamilyGroupList rows.
 */
class FamilyItemClickLambdaReference(
    private val viewModel: FeedViewModel
) : (FamilyRelationMutate.State.Family) -> Unit {
    override fun invoke(p1: FamilyRelationMutate.State.Family) {
        viewModel.onFamilyItemClick(p1)
    }
}
