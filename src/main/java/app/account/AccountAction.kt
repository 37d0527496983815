/*
 * Models an account form screen: State holds the typed email and password, a notice and a loading
 * flag, with validity checks computed from the current fields. UpdateEvent cases each carry one
 * replacement value for a State field, while SideEffect cases describe one-off navigation, result
 * sending or snackbar messages.
 */
package app.account

import android.util.Patterns

sealed interface AccountAction {
    data class State(
        val email: String = "",
        val password: String = "",
        val notice: Notice = Notice(),
        val showLoading: Boolean = false
    ) {
        /**
         * An empty email counts as valid, so no error shows before the user types; otherwise it
         * must match the platform email pattern.
         */
        fun isEmailValid(): Boolean {
            return if (email.isNotEmpty()) {
                Patterns.EMAIL_ADDRESS.matcher(email).matches()
            } else {
                true
            }
        }

        /**
         * Depends on email validity too, so a bad email makes the password invalid; length is
         * inclusive, e.g. 5 characters fails and 6 or 20 pass.
         */
        fun isPasswordValid(): Boolean {
            return isEmailValid() && password.count() in 6..20
        }

        data class Notice(
            val visibility: Boolean = false,
            val type: String = "",
            val name: String = "",
        ) {
            /**
             * Always forces visibility on, so setting a type and name also shows the notice.
             */
            fun withTypeAndName(type: String, name: String): Notice {
                return copy(visibility = true, type = type, name = name)
            }
        }

        companion object
    }

    sealed interface UpdateEvent : AccountAction {
        data class UpdateEmail(val email: String) : UpdateEvent
        data class UpdatePassword(val password: String) : UpdateEvent
        data class UpdateNotice(
            val notice: State.Notice
        ) : UpdateEvent

        data class UpdateLoadingVisible(val visible: Boolean) : UpdateEvent
    }

    sealed interface SideEffect : AccountAction {
        data class NaviToDravaVan(val accessToken: String) : SideEffect
        data object NaviToCertification : SideEffect
        data class NaviToPasswordChange(val payload: Payload) : SideEffect {
            data class Payload(
                val id: String,
                val email: String,
                val createdAt: String,
                val phoneNumber: String,
                val di: String,
                val timeStamp: String,
                val userName: String,
                val hmac: String
            )
        }

        data object NaviToBack : SideEffect
        data object NaviToMain : SideEffect
        data object SendResult : SideEffect

        data class ShowSnackBar(val message: String) : SideEffect
    }
}
