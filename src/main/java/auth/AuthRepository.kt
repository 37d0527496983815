package auth

/**
 * The signed-in user's tokens as the device keeps them, and the refresh call. fetchRemoteAuth
 * answers untyped (its remote call is), so callers cast the result.
 */
interface AuthRepository {
    fun isLoggedIn(): Boolean
    fun saveTokens(userId: String?, accessToken: String, refreshToken: String, expiresIn: Int)
    fun clearTokens()
    fun getToken(): String?
    fun getRefreshToken(): String?
    fun getAccessToken(): String?
    fun getExpireDate(): String?
    suspend fun fetchRemoteAuth(): Any?
}
