// Stand-in for the Kakao SDK's session and token store (com.kakao.sdk:v2-auth, not served here),
// under the names the project's app.auth.session.AuthClient uses. No session is ever held: it is
// never ready, holds no token, and a token request fails.
package app.auth.session

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.KakaoSdkError

class SessionManager private constructor() {
    private val callbacks = mutableListOf<(Any?, Any?) -> Unit>()

    fun addCallback(callback: (Any?, Any?) -> Unit) {
        callbacks.add(callback)
    }

    fun isReady(): Boolean = TokenManagerProvider.getInstance().manager.token != null

    /** Exchanging a code for a token needs Kakao's server: the callback gets (null, error). */
    fun requestToken(code: String, state: String?, callback: (Any?, Any?) -> Unit) {
        callback(null, KakaoSdkError.notAvailable())
    }

    companion object {
        private val INSTANCE by lazy { SessionManager() }
        fun getInstance(): SessionManager = INSTANCE
    }
}

class TokenManager {
    var token: OAuthToken? = null
}

class TokenManagerProvider private constructor() {
    val manager = TokenManager()

    companion object {
        private val INSTANCE by lazy { TokenManagerProvider() }
        fun getInstance(): TokenManagerProvider = INSTANCE
    }
}
