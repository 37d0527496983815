/*
 * Passes an email to SignUpApi.checkDuplicateId and returns its result cast to a Single of
 * EmailExistModel.Response, adding no mapping or error handling.
 */
package com.valdevio.dallalia.domain.usecase.signup

import app.remote.SignUpApi
import com.valdevio.dallalia.shared.model.login.EmailExistModel
import io.reactivex.rxjava3.core.Single

class PostSignUpEmailExistUseCase(
    private val signUpRepository: SignUpApi
) {
    operator fun invoke(email: String): Single<EmailExistModel.Response> =
        signUpRepository.checkDuplicateId(email) as Single<EmailExistModel.Response>
}
