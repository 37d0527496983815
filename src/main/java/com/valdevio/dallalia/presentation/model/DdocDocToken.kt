package com.valdevio.dallalia.presentation.model

import app.global.AppGlobals
import app.prefs2.DdocTokenStore
import app.prefs2.SharedPrefStore
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken

/**
 * The signed-in user's API tokens, kept in the app's preferences file through [DdocTokenStore].
 * [init] must run after AppGlobals.init, whose preferences give the context and the file name.
 */
object DdocDocToken {

    private lateinit var store: DdocTokenStore

    @JvmStatic
    fun init() {
        store = DdocTokenStore(SharedPrefStore(AppGlobals.pref.context, AppGlobals.pref.preferenceName))
    }

    /** Stores the access and refresh tokens of a login or refresh answer, and their expiry date. */
    @JvmStatic
    fun saveToken(token: DdocdocAuthToken.Response) {
        store.saveToken(null, token.accessToken, token.refreshToken, token.expiresIn)
    }

    @JvmStatic
    fun deleteAllToken() {
        store.clearTokens()
    }

    /** The access token text, or null when none is stored. */
    val token: String? get() = store.getDocToken()

    val refreshToken: String? get() = store.getRefreshToken()

    /** The stored expiry date, or null when none is stored. */
    val expireDate: String? get() = store.getTokenExpiresDate()

    /** "Bearer <access token>", or an empty text when no token is stored. */
    val tokenHeader: String get() = store.getBearerToken().orEmpty()

    /** "Bearer <refresh token>", the header of the refresh call. */
    val refreshTokenHeader: String get() = "Bearer ${store.getRefreshToken().orEmpty()}"

    val isTokenSaved: Boolean get() = store.hasToken()

    @JvmName("token") fun getToken(): String? = token
    @JvmName("refreshToken") fun getRefreshToken(): String? = refreshToken
    @JvmName("expireDate") fun getExpireDate(): String? = expireDate
    @JvmName("tokenHeader") fun getTokenHeader(): String = tokenHeader
    @JvmName("refreshTokenHeader") fun getRefreshTokenHeader(): String = refreshTokenHeader
    @JvmName("tokenSaved") fun isTokenSaved(): Boolean = isTokenSaved
}
