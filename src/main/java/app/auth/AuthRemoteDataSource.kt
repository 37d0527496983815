package app.auth

import app.callback2.SuspendCall
import app.remote.api.TokenRefreshApi
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken

/**
 * The token refresh that TokenAuthInterceptor and AuthRepositoryImpl call. The service's client must
 * send the stored refresh token as its Authorization header (ApiHeaderInterceptor does) and must not
 * refresh again itself.
 */
class AuthRemoteDataSource(private val tokenRefreshApi: TokenRefreshApi) : SuspendCall {
    override suspend fun invoke(): DdocdocAuthToken.Response = tokenRefreshApi.refreshToken()
}
