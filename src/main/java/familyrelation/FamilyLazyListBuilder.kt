/*
 * Fills a lazy column for the family screen from two Compose State holders. It adds a header item
 * of Parent members, then the Dependents group list, then an add button when the selected list is
 * non-empty. Each click handler is a small wrapper that forwards to FeedViewModel, and a new
 * wrapper is made every time the content is built.
 */
package familyrelation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.extension.withViewIdSemantics
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import app.navigation6.StringIds
import app.share.model.Dependents
import app.share.model.FamilyGroupState
import app.state5.FeedViewModel
import family.ui.contents.FamilyGroupList
import family.ui.contents.FamilyParentContents

class FamilyLazyListBuilder(
    private val viewModel: FeedViewModel,
    private val selectedMembersState: State<*>,
    private val relationsState: State<*>
) : (LazyListScope) -> Unit {
    /**
     * The cast checks at runtime only that the value is a List, and a non-list value throws
     * ClassCastException. Element types are not checked here, so the callers' filterIsInstance
     * keeps only the matching entries.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getSelectedMembers(state: State<*>): List<FamilyGroupState.FamilyMember> =
        state.value as List<FamilyGroupState.FamilyMember>

    /**
     * This reads relationsState at call time; the same cast rules apply as for the selected
     * members.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getRelationList(state: State<*>): List<FamilyGroupState.FamilyMember> =
        state.value as List<FamilyGroupState.FamilyMember>

    /**
     * The items appear in the column in the order they are added below.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            // Members of the selected list that are not Parent are dropped before they reach the
            // header.
            FamilyParentContents(
                parents = getSelectedMembers(selectedMembersState).filterIsInstance<FamilyGroupState.FamilyMember.Parent>(),
                onItemClickListener = FamilyItemClickReference(viewModel),
                onLinkAddItemClickListener = SharedAccountLinkReference(viewModel),
                onLinkDeleteItemClickListener = DisconnectParentReference(viewModel)
            )
        }
        // Only Dependents entries from the relations list are passed; an empty result is still
        // passed as it is.
        lazyColumn.FamilyGroupList(
            familyGroups = getRelationList(relationsState).filterIsInstance<Dependents>(),
            onItemClickListener = FamilyItemClickLambdaReference(viewModel)
        )
        // The add button is only offered once the parent list has entries
        if (getSelectedMembers(selectedMembersState).isNotEmpty()) {
            // The check counts every entry of the selected list, not only the Parent ones, so a
            // list holding one non-Parent member still shows the button above an empty header.
            lazyColumn.item {
                DDSGrayButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .withViewIdSemantics(false, "tv_family_add"),
                    text = stringResource(StringIds.add_family),
                    size = CheckBoxPadding.LargePadding(),
                    onClick = AddFamilyClickReference(viewModel)
                )
            }
        }
    }
}
