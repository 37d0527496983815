/*
 * Defines the state and the one-shot actions for an account-editing screen, both nested in the
 * AccountContract marker interface so either can be passed where that type is expected. State
 * groups per-field sections with boolean flags for progress, logout, withdrawal and retry, while
 * AccountAction lists navigation, dialog and snackbar events, some carrying the text they need.
 */
package account.edit

interface AccountContract {

    /**
     * Every property has a default, so State() alone is a full initial value, and since all are
     * val each change means a copy().
     */
    data class State(
        val name: NameSection = NameSection(),
        val phone: PhoneSection = PhoneSection(),
        val address: AddressSection = AddressSection(),
        val email: EmailSection = EmailSection(),
        val passwordChange: PasswordChangeSection = PasswordChangeSection(),
        val kakaoAccount: KakaoSection = KakaoSection(),
        val showProgress: Boolean = false,
        val needLogout: Boolean = false,
        val successWithDraw: Boolean = false,
        val needRetryEntry: Boolean = false,
    ): AccountContract

    /**
     * Sealed, so a when over AccountAction can be exhaustive without an else branch.
     */
    sealed interface AccountAction: AccountContract {
        object NavigateBack: AccountAction
        object ShowPhoneEdit: AccountAction
        object ShowAddressEdit: AccountAction
        data class NaviToExpirationPeriod(val token: String): AccountAction
        object ShowPasswordChange: AccountAction
        object NavigatePasswordChange: AccountAction
        data object SendToLoginRequest: AccountAction
        object ShowLogoutConfirm: AccountAction
        object FinishAccount: AccountAction

        data class ShowEditEmailDialog(val email: String): AccountAction
        data class ShowEditNameDialog(val name: String): AccountAction
        data class ShowErrorWithDrawDialog(val title: String, val message: String): AccountAction
        data class ShowSnackBar(val message: String): AccountAction
        object NavigateToKakaoAccount: AccountAction
        data object ShowWithDrawKakaoAccountDialog: AccountAction
        object NavigateToWithdraw: AccountAction
    }
}
