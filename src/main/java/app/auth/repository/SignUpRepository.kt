/*
 * Adapts AuthApi to RegisterUserApi. The email check and local sign-up return Rx Singles, and
 * social sign-up is a suspend call. Both sign-up paths convert their params with
 * toRegisterUserRequest.
 */
package app.auth.repository

import app.mapper.login.toRegisterUserRequest
import app.remote.api.AuthApi
import auth.api.RegisterUserApi
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.data.repository.login.params.RegisterUserDataParams
import com.valdevio.dallalia.shared.model.login.EmailExistModel
import io.reactivex.rxjava3.core.Single

class SignUpRepository(private val signUpService: AuthApi) : RegisterUserApi {
    override fun checkEmailAvailable(email: String): Single<EmailExistModel.Response> {
        return signUpService.checkEmailExists(EmailExistModel.Request(email = email))
    }

    override fun registerUserRx(params: RegisterUserDataParams.Response): Single<DdocdocAuthToken.Response> {
        return signUpService.registerLocalUser(params.toRegisterUserRequest())
    }

    /**
     * The provider is passed as type and the email as header. Errors go straight to the caller
     * because nothing wraps this call.
     */
    override suspend fun registerUser(email: String, provider: String, params: RegisterUserDataParams.Response) = signUpService.registerSnsUser(type = provider, header = email, registerUser = params.toRegisterUserRequest())
}
