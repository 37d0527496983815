/*
 * Attaches an Authorization value from AuthClient to each request. It first calls the SuspendCall
 * refresh when the stored timestamp shows the token is due. The refresh result is written back
 * through register before the session id is read, so on success the header carries the newly
 * stored value. The same common query parameters and device headers are then added.
 */
package app.network.interceptor

import android.os.Build
import app.auth2.AuthClient
import app.callback2.SuspendCall
import org.joda.time.DateTime
import app.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The Synchronized intercept makes concurrent requests on one instance wait, so only one refresh
 * runs at a time. runBlocking holds the OkHttp thread while the suspend call runs.
 */
class TokenAuthInterceptor(
    private val ddocdocTokenDataSource: AuthClient,
    private val ddocdocAuthRemoteDataSource: SuspendCall
) : Interceptor {

    /**
     * Refreshes the tokens when the stored refresh token asks for it, otherwise attaches the current token,
     * then adds the common query parameters and headers.
     */
    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val newRequest = chain.request()
        val request = newRequest.newBuilder()

        // Add Token
        val refreshToken = ddocdocTokenDataSource.getPhone()
        // The value from getPhone is parsed as a date-time, and a refresh is needed once it lies
        // in the past. For example, a value one minute ago gives true, while a null or empty value
        // gives false without parsing.
        val isRefresh = if (refreshToken.isNullOrEmpty()) false else DateTime(refreshToken).isBeforeNow
        // Only logged, never used for the decision.
        val isRefreshUnchecked = DateTime(refreshToken).isBeforeNow
        Logger.log("request : $request , isRefresh : $isRefresh, $isRefreshUnchecked , ${refreshToken.masked()}")
        if (!isRefresh) {
            // set token
            if (!ddocdocTokenDataSource.getSessionId().isNullOrEmpty()) {
                request.header("Authorization", ddocdocTokenDataSource.getSessionId().orEmpty())
            }
        } else {
            // If the refresh throws, the client is logged out and the request proceeds without an
            // Authorization header.
            runCatching {
                ddocdocAuthRemoteDataSource()
            }.fold(
                onSuccess = { refreshTokenResult ->
                    ddocdocTokenDataSource.register(
                        refreshTokenResult.scope,
                        refreshTokenResult.accessToken,
                        refreshTokenResult.refreshToken,
                        refreshTokenResult.expiresIn
                    )
                    request.header("Authorization", ddocdocTokenDataSource.getSessionId().orEmpty())
                },
                onFailure = {
                    ddocdocTokenDataSource.logout()
                }
            )
        }
        Logger.log("token : ${ddocdocTokenDataSource.getSessionId().masked()}")

        val url = newRequest.url.newBuilder()
        url.addQueryParameter("platform", "android")
        url.addQueryParameter("appVersion", "10.29.2")


        // A missing nickname is sent as the text null in dd-device-id but as an empty string in
        // DDOCDOC-IDENTITY.
        request
            .header("Accept", "application/json")
            .header("dd-app-version", "10.29.2")
            .header("dd-platform", "android")
            .header("dd-device-model", Build.MODEL)
            .header("dd-device-id", ddocdocTokenDataSource.getNickname() ?: "null")
            .header("dd-device-os-version", String.format("%s", Build.VERSION.RELEASE))
            .header("DDOCDOC-IDENTITY", ddocdocTokenDataSource.getNickname() ?: "")
            .url(url.build())

        Logger.log("request : $newRequest, ${newRequest.headers}")

        return@runBlocking chain.proceed(request.build())
    }

    // Keeps token values out of the log while still showing whether one is present.
    private fun String?.masked(): String = if (isNullOrEmpty()) toString() else "****"
}
