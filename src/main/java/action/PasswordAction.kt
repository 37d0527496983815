package action

/**
 * What the password change screen asks of its handler (app.password.PasswordChangeViewModel): load the
 * launch payload, close, the three password fields as typed, and submit.
 */
sealed interface PasswordAction {
    data object Load : PasswordAction
    data object Close : PasswordAction
    data class CurrentPassword(val value: String) : PasswordAction
    data class ChangePassword(val value: String) : PasswordAction
    data class ChangePasswordCheck(val value: String) : PasswordAction
    data object Submit : PasswordAction
}
