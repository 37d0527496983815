package app.event

/**
 * What the certification result screen asks of the account-link view model: load the accounts the
 * certified person holds, pick one, link it to Kakao, withdraw the others.
 */
sealed interface LinkAction {
    object LoadAccountsAction : LinkAction
    data class AccountsLoadedAction(val id: String) : LinkAction
    object UnlinkAction : LinkAction
    object LinkAccountAction : LinkAction
    object DismissAction : LinkAction
    object ServiceLinkRequiredAction : LinkAction
    data class KakaoLoginAction(val token: String) : LinkAction
}
