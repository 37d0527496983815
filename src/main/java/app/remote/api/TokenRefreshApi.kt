package app.remote.api

import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import retrofit2.http.POST

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface TokenRefreshApi {

    /** A new token pair for the refresh token that the client's header interceptor sends. */
    @POST("/v3/auth/refresh")
    suspend fun refreshToken(): DdocdocAuthToken.Response
}
