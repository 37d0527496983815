/*
 * Submits a local account registration through SignUpApi.submitRegistration and returns its result
 * as a Single of the auth token response.
 */
package com.valdevio.dallalia.domain.usecase.signup

import app.remote.SignUpApi
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import io.reactivex.rxjava3.core.Single

class PostLocalUserSignUpUseCase(
    private val signUpRepository: SignUpApi
) {
    /**
     * No mapping or error handling is added here.
     */
    operator fun invoke(params: RegisterUserEntityParams.Response): Single<DdocdocAuthToken.Response> =
        signUpRepository.submitRegistration(params) as Single<DdocdocAuthToken.Response>

}
