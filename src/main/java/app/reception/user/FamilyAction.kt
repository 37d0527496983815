package app.reception.user

import reception4.UiEvent

/**
 * The reception user page's events, which ReceptionMiddleware hands to FamilyReceiptActionHandler
 * (written from that handler's branches).
 */
sealed class FamilyAction : UiEvent {
    data object Load : FamilyAction()
    data object Reload : FamilyAction()
    data class SelectUser(val userId: String) : FamilyAction()
    data object AddFamily : FamilyAction()
    data object OpenReceptionTarget : FamilyAction()
    data object SubscribeMembership : FamilyAction()
    data object CloseReceptionTarget : FamilyAction()
    data object DismissNotAllowed : FamilyAction()
    data object DismissReceptionTarget : FamilyAction()
    data object Next : FamilyAction()
    /** The family type chosen for each user id (users not in the map get none). */
    data class SsnSubmitted(val ssnMap: Map<String, String?>) : FamilyAction()
    data class SsnChanged(val ssnMap: Map<String, String>) : FamilyAction()
    data object SaveNotice : FamilyAction()
    data class CheckNotAllowed(val isChecked: Boolean) : FamilyAction()
}
