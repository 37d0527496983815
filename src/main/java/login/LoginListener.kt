package login

import com.valdevio.dallalia.presentation.enumeration.LoginType

/** Hears a finished SNS sign-in: the provider and the token it gave. */
interface LoginListener {
    fun onLoginSuccess(loginType: LoginType, token: String)
}
