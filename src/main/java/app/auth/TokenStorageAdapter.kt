/*
 * Implements AuthClient by passing every call straight to the aliased token store, with no state
 * or logic of its own. Reads come back from the store as they are, register hands all four values
 * to saveToken unchanged, and logout clears the stored tokens.
 */
package app.auth

import app.auth2.AuthClient
import app.prefs2.DdocTokenStore as TokenLocalManager

class TokenStorageAdapter(private val ddocdocTokenLocalManager: TokenLocalManager) : AuthClient {
    override fun getSessionId(): String? {
        return ddocdocTokenLocalManager.getBearerToken()
    }

    override fun getRefreshToken(): String? {
        return ddocdocTokenLocalManager.getRefreshToken()
    }

    override fun logout() {
        ddocdocTokenLocalManager.clearTokens()
    }

    override fun register(docToken: String?, accessToken: String, refreshToken: String, expiresAt: Int) {
        ddocdocTokenLocalManager.saveToken(docToken, accessToken, refreshToken, expiresAt)
    }

    override fun getNickname(): String? {
        return ddocdocTokenLocalManager.getDeviceUuid()
    }

    override fun getPhone(): String? {
        return ddocdocTokenLocalManager.getTokenExpiresDate()
    }

    /**
     * Login state depends only on the store's hasToken; this method checks no expiry or other
     * condition.
     */
    override fun isLoggedIn(): Boolean {
        return ddocdocTokenLocalManager.hasToken()
    }

    override fun getToken(): String? {
        return ddocdocTokenLocalManager.getDocToken()
    }
}
