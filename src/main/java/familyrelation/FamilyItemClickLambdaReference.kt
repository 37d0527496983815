/*
 * A one-argument callback that passes the clicked FamilyMember unchanged to onFamilyItemClick on
 * the held FeedViewModel; FamilyLazyListBuilder gives it to the dependent group list.
 */
package familyrelation

import app.share.model.FamilyGroupState
import app.state5.FeedViewModel

class FamilyItemClickLambdaReference(
    private val viewModel: FeedViewModel
) : (FamilyGroupState.FamilyMember) -> Unit {
    override fun invoke(p1: FamilyGroupState.FamilyMember) {
        viewModel.onFamilyItemClick(p1)
    }
}
