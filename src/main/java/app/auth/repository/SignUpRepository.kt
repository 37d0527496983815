package app.auth.repository

import app.mapper.signup.toRegisterUserRequest
import app.remote.api.AuthApi
import com.valdevio.dallalia.data.repository.login.params.RegisterUserDataParams
import com.valdevio.dallalia.shared.model.login.EmailExistModel
import io.reactivex.rxjava3.core.Single

class SignUpRepository(private val signUpService: AuthApi) : RegisterUserApi {
    override fun checkEmailAvailable(email: String): Single<EmailExistModel> {
        return signUpService.checkEmailExists(EmailExistModel.Request(email = email))
    }

    /**
     * The mapping runs at call time, not on subscribe.
     */
    override fun registerUserRx(params: RegisterUserDataParams.Response): Single<Any> {
        return signUpService.registerLocalUser(requestBody = params.toRegisterUserRequest())
    }

    /**
     * SNS sign-up: email and provider go as separate arguments, and params map to the same request
     * body as registerUserRx.
     */
    override suspend fun registerUser(email: String, provider: String, params: RegisterUserDataParams.Response) = signUpService.registerSnsUser(email = email, provider = provider, requestBody = params.toRegisterUserRequest())
}
