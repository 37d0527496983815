package app.membership3

/**
 * What the unsubscribe info screen sends MembershipUnsubscribeViewModel (the cases its
 * UnsubscribeActionHandler handles).
 */
sealed class UnsubscribeAction {
    data object Load : UnsubscribeAction()
    data object Back : UnsubscribeAction()
    data object Close : UnsubscribeAction()
    data object Next : UnsubscribeAction()
    data object Question : UnsubscribeAction()
    data object Reason : UnsubscribeAction()
    data object HideWarning : UnsubscribeAction()
}
