/*
 * Meets EmailLoginApi by forwarding each email login request unchanged to AuthAgreementApi and
 * returning its result.
 */
package app.login3

import app.remote.api.AuthAgreementApi
import auth.api.EmailLoginApi
import com.valdevio.dallalia.shared.model.login.EmailLoginEntity

class LoginServiceAdapter(
    private val loginService: AuthAgreementApi
) : EmailLoginApi {
    override suspend fun loginWithEmail(request: EmailLoginEntity.Request) = loginService.loginWithEmail(request)
}
