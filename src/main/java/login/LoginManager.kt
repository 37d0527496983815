package login

/**
 * A sign-in SDK's login (KakaoLoginManager): [login] signs in by the app or the web page and returns
 * the SDK's access token, which [token] keeps.
 */
interface LoginManager {
    val token: String

    suspend fun login(loginType: LoginType): String

    enum class LoginType { APP, WEB }
}
