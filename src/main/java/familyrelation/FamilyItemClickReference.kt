/*
 * Forwards the given FamilyMember unchanged to onFamilyItemClick, the same as
 * FamilyItemClickLambdaReference; FamilyLazyListBuilder gives this one to the parent header.
 */
package familyrelation

import app.share.model.FamilyGroupState
import app.state5.FeedViewModel

class FamilyItemClickReference(
    private val viewModel: FeedViewModel
) : (FamilyGroupState.FamilyMember) -> Unit {
    override fun invoke(p1: FamilyGroupState.FamilyMember) {
        viewModel.onFamilyItemClick(p1)
    }
}
