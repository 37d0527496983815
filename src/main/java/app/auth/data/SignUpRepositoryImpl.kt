package app.auth.data

import app.remote.SignUpApi
import app.signup.mapper.RegisterUserMapper
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams

class SignUpRepositoryImpl(
    val signUpRemoteDataSource: SignUpApi
) : SignupApiSpecs {

    /**
     * The email is forwarded unchanged, with no trimming or validation here.
     */
    override fun checkDuplicateId(email: String) = signUpRemoteDataSource.checkEmailAvailable(email)
    /**
     * Both registration paths map the domain response through RegisterUserMapper before calling
     * the API, so mapper changes affect both.
     */
    override suspend fun registerUser(
        email: String,
        password: String,
        response: RegisterUserEntityParams.Response
    ) = signUpRemoteDataSource.registerUser(
        email = email,
        password = password,
        response = RegisterUserMapper.toRegisterUserDataResponse(response)
    )

    override fun submitRegistration(registerUserEntityParams: RegisterUserEntityParams.Response) =
        signUpRemoteDataSource.registerUserRx(RegisterUserMapper.toRegisterUserDataResponse(registerUserEntityParams))
}
