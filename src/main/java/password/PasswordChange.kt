/*
 * Holds the password-change screen's form state, the actions that edit it and the one-off effects
 * it emits. State is immutable; each Action names one field to replace, such as an entered
 * password or a dialog flag. EntryScreen carries the account fields State starts from.
 * isSubmitEnabled combines the three check functions with emptiness tests, and changeType decides
 * whether the current password counts.
 */
package password

import viewmodel.ChangeType

sealed interface PasswordChange {
    /**
     * Every field has a default, so State() is an empty form of type KNOWN with no dialog or
     * loading shown.
     */
    data class State(
        val email: String = "",
        val name: String = "",
        val createdAt: String = "",
        val changeType: ChangeType = ChangeType.KNOWN,
        val currentPassword: String = "",
        val changePassword: String = "",
        val changePasswordCheck: String = "",
        val showSuccessChangeDialog: Boolean = false,
        val showLoading: Boolean = false
    ) {
        // True when a new password is entered but is not 6 to 20 characters long.
        fun isNewPasswordValid() = changePassword.length !in 6..20 && changePassword.isNotEmpty()

        // True when the current password is entered but is not 6 to 20 characters long.
        fun isCurrentPasswordValid() = currentPassword.length !in 6..20 && currentPassword.isNotEmpty()

        // True when the confirmation is entered and does not match the new password.
        fun isPasswordChangeReady() = changePassword != changePasswordCheck && changePasswordCheck.isNotEmpty()

        /**
         * Pairs "no check failed" with "all needed fields filled"; submit needs both.
         */
        data class InputState(val isNoticeVisible: Boolean, val isNotEmpty: Boolean)

        /**
         * Example for KNOWN: current "abc123", new "abcdef1", check "abcdef1". No check fails and
         * all three are filled, so this returns true. Change new to "abc" (3 chars) and
         * isNewPasswordValid turns true, making isNoticeVisible false and the result false.
         */
        fun isSubmitEnabled(): Boolean {
            return when (changeType) {
                ChangeType.KNOWN -> InputState(
                    isNoticeVisible = !isCurrentPasswordValid() && !isNewPasswordValid() && !isPasswordChangeReady(),
                    isNotEmpty = currentPassword.isNotEmpty() && changePassword.isNotEmpty() && changePasswordCheck.isNotEmpty()
                )

                // FORGOT skips the current password in both the checks and the emptiness test.
                ChangeType.FORGOT -> InputState(
                    isNoticeVisible = !isNewPasswordValid() && !isPasswordChangeReady(),
                    isNotEmpty = changePassword.isNotEmpty() && changePasswordCheck.isNotEmpty()
                )
            }.run { isNoticeVisible && isNotEmpty }
        }
    }

    /**
     * Inputs to the screen; each carries only the new value for one field or flag.
     */
    sealed interface Action : PasswordChange {
        data class EntryScreen(val email: String, val name: String, val createdAt: String, val changeType: ChangeType) : Action {
            override fun toString(): String = "EntryScreen(email=$email, name=$name, createdAt=$createdAt, changeType=$changeType)"
        }

        data class UpdateCurrentPassword(val value: String) : Action {
            override fun toString(): String = "UpdateCurrentPassword(value=$value)"
        }

        data class UpdateChangePassword(val value: String) : Action {
            override fun toString(): String = "UpdateChangePassword(value=$value)"
        }

        data class UpdateChangePasswordCheck(val value: String) : Action {
            override fun toString(): String = "UpdateChangePasswordCheck(value=$value)"
        }

        data class UpdateVisibleSuccessDialog(val visible: Boolean) : Action {
            override fun toString(): String = "UpdateVisibleSuccessDialog(visible=$visible)"
        }

        data class UpdateVisibleLoading(val visible: Boolean) : Action {
            override fun toString(): String = "UpdateVisibleLoading(visible=$visible)"
        }
    }

    /**
     * One-time outputs, a snackbar message or a back step, rather than lasting state.
     */
    sealed interface Effect : PasswordChange {
        data class ShowSnackBar(val message: String) : Effect {
            override fun toString(): String = "ShowSnackBar(message=$message)"
        }

        data object NaviToBack : Effect {
            override fun toString(): String = "NaviToBack"
        }
    }
}
