package auth.impl

import app.auth2.AuthClient
import app.callback2.SuspendCall
import auth.repository.AuthRepository

/**
 * [AuthRepositoryImpl] is an implementation of the [AuthRepository] interface
 * that delegates its token operations and remote authentication calls.
 *
 * This class interacts with:
 * - the token data source for token storage and retrieval.
 * - [authRemoteDataSource] for fetching authentication data from a remote source.
 *
 * Methods:
 * - [isLoggedIn] Checks if the user is logged in.
 * - [saveTokens] Saves the authentication tokens.
 * - [clearTokens] Clears the saved authentication tokens.
 * - [getToken] Retrieves the current token.
 * - [getRefreshToken] Retrieves the refresh token.
 * - [getAccessToken] Retrieves the access token.
 * - [fetchRemoteAuth] Fetches authentication-related data from the remote data source.
 */
class AuthRepositoryImpl(
    private val ddocdocTokenDataSource: AuthClient,
    private val authRemoteDataSource: SuspendCall
) : AuthRepository {

    override fun isLoggedIn(): Boolean {
        return ddocdocTokenDataSource.isLoggedIn()
    }

    override fun saveTokens(
        userId: String?,
        accessToken: String,
        refreshToken: String,
        expiresIn: Int
    ) {
        // Arguments are passed in the same order the client expects; userId may be null.
        ddocdocTokenDataSource.register(userId, accessToken, refreshToken, expiresIn)
    }

    override fun clearTokens() {
        // Returns the result of logout directly, which must therefore be Unit.
        return ddocdocTokenDataSource.logout()
    }

    /**
     * Each token getter passes the client's value through, including null when nothing is stored.
     */
    override fun getToken(): String? {
        return ddocdocTokenDataSource.getToken()
    }

    override fun getRefreshToken(): String? {
        return ddocdocTokenDataSource.getRefreshToken()
    }

    override fun getAccessToken(): String? {
        return ddocdocTokenDataSource.getSessionId()
    }

    override fun getExpireDate(): String? {
        return ddocdocTokenDataSource.getPhone()
    }

    /**
     * The result is returned untyped, so callers must cast it themselves.
     */
    override suspend fun fetchRemoteAuth(): Any? {
        return authRemoteDataSource.invoke()
    }
}
