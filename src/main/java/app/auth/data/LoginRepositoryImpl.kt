/*
 * Implements the app's remote login contract by passing each email login request unchanged to the
 * injected EmailLoginApi.
 */
package app.auth.data

import app.remote.EmailLoginApi as LoginApiSpecs
import auth.api.EmailLoginApi
import com.valdevio.dallalia.shared.model.login.EmailLoginEntity

class LoginRepositoryImpl(
    val loginRemoteDataSource: EmailLoginApi
) : LoginApiSpecs {

    /**
     * The result type is inferred from the data source's call, so it follows any change there.
     */
    override suspend fun loginWithEmail(
        request: EmailLoginEntity.Request
    ) = loginRemoteDataSource.loginWithEmail(request)
}
