/*
 * Defines the sealed set of family-screen events, mostly data objects, which get name-based
 * toString and equality. Only a few members carry data: a FamilyMember, a userId string, or a
 * deep-link Uri.
 */
package app.event2

import android.net.Uri
import app.share.model.FamilyGroupState

sealed interface FamilyAction2 {
    data object OnBackButtonClick : FamilyAction2

    data class OnFamilyItemClick(val family: FamilyGroupState.FamilyMember) : FamilyAction2

    data object OnAddFamilyClick : FamilyAction2

    /**
     * OnApproveFamilyDelete and OnDeleteFamily both carry a userId string, while
     * OnDenyFamilyDelete carries none.
     */
    data class OnApproveFamilyDelete(val userId: String) : FamilyAction2

    data object OnDenyFamilyDelete : FamilyAction2

    data class OnDeleteFamily(val userId: String) : FamilyAction2

    data object OnCoachMarkClick : FamilyAction2

    data object OnDismissSharedParentCoachMark : FamilyAction2

    // 공유부모 연결 해제
    data object OnDisconnectSharedParent : FamilyAction2
    /**
     * This is a separate event from OnDisconnectSharedParent above, so the two arrive as distinct
     * cases in a `when`.
     */
    data object OnApproveDisconnectSharedParent : FamilyAction2

    /**
     * This is the only member carrying an android.net.Uri, and it holds the deep link unchanged.
     */
    data class EntryScreen(val deepLink: Uri): FamilyAction2

    data object OnShareAccountLinkClick :FamilyAction2
    data object OnSuccessAddShareParent :FamilyAction2

    data object OnUpdateFamily: FamilyAction2

    data object SendScreenName: FamilyAction2

    data object OnSuccessAddFamily : FamilyAction2

    data object OnQuestionSharedClick : FamilyAction2

    data object OnDismissConnectBottomSheet : FamilyAction2

    data object OnDismissDisconnectBottomSheet : FamilyAction2

    data object OnDismissDisconnectFailedDialog : FamilyAction2
}
