package app.share.model

/**
 * One-off navigation events of the family relation screen, handled by FamilyRelationActivity.
 */
sealed interface CompletionEvents {
    data class ShowFamilyDetail(val memberInfo: FamilyGroupState.FamilyMember) : CompletionEvents
    data object LaunchForRefresh : CompletionEvents
    data object OpenAddFamily : CompletionEvents
    data object Close : CompletionEvents
    data object OpenNextScreen : CompletionEvents
    data object SetResultOk : CompletionEvents
}
