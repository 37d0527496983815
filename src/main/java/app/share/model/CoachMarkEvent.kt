package app.share.model

/**
 * State changes of the family relation screen: FeedViewModel folds each one into its
 * FamilyGroupState, one field per event.
 */
sealed interface CoachMarkEvent {
    data class CoachMarkShown(val value: Boolean) : CoachMarkEvent
    data class ItemsLoaded(val value: List<FamilyGroupState.FamilyMember>) : CoachMarkEvent
    data class ItemsPreview(val value: List<FamilyGroupState.FamilyMember>) : CoachMarkEvent
    data class MemberRemoved(val value: String) : CoachMarkEvent
    data class CoachMarkVisibility(val value: Boolean) : CoachMarkEvent
    data class ShowFamilyGroupDeleteDialogEvent(val value: FamilyGroupState.DeleteFamilyGroupDialog) : CoachMarkEvent
    data class ShowParentDisconnectEvent(val value: Boolean) : CoachMarkEvent
    data class ShowDialogEvent(val value: Boolean) : CoachMarkEvent
    data class DisconnectErrorEvent(val value: FamilyGroupState.DisconnectDialog) : CoachMarkEvent

    /**
     * Sent by FamilyInfoViewModel after the first load; not a CoachMarkEvent, so FeedViewModel
     * folds nothing from it.
     */
    data class Loaded(val value: Boolean)
}
