package app.event

import com.valdevio.dallalia.shared.model.login.SnsLinkEntity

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

    // The account-link management actions: no screen of the program dispatches them yet.
    object GetAccountLinkUsers : LinkAction
    data class RemoveSocialItem(val id: String, val currentUser: Boolean) : LinkAction
    data class MergeAccountInfo(val accountType: String, val userNo: String, val token: String, val accountResult: SnsLinkEntity.Request) : LinkAction
    object DormantCancelSubmit : LinkAction
}
