/*
 * Implements the app's remote sign-up contract on top of RegisterUserApi. The duplicate check and
 * the suspend registration forward their arguments, and the Rx submission goes to a separate
 * registerUserRx call. Both registration paths first convert the domain Response with
 * toRegisterUserDataResponse before handing it to the data source.
 */
package app.auth.data

import app.remote.SignUpApi as SignupApiSpecs
import app.signup.mapper.toRegisterUserDataResponse
import auth.api.RegisterUserApi
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams

class SignUpRepositoryImpl(
    val signUpRemoteDataSource: RegisterUserApi
) : SignupApiSpecs {

    /**
     * Maps the contract's duplicate check onto checkEmailAvailable, passing the email unchanged.
     */
    override fun checkDuplicateId(email: String) = signUpRemoteDataSource.checkEmailAvailable(email)
    override suspend fun registerUser(
        email: String,
        password: String,
        response: RegisterUserEntityParams.Response
    ) = signUpRemoteDataSource.registerUser(
        email,
        password,
        response.toRegisterUserDataResponse()
    )

    /**
     * Not suspend, unlike registerUser; only the mapped response is sent, with no separate email
     * or password.
     */
    override fun submitRegistration(registerUserEntityParams: RegisterUserEntityParams.Response) =
        signUpRemoteDataSource.registerUserRx(registerUserEntityParams.toRegisterUserDataResponse())
}
