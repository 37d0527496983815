/*
 * Passes the email, password and repeated password from the request params to the certification
 * API and returns its Completable unchanged.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.CertificationApi
import com.valdevio.dallalia.domain.entity.user.params.LocalAccountQueryParams
import io.reactivex.rxjava3.core.Completable

class PutAccountLocalLinkUseCase(
    private val accountLinkRepository: CertificationApi,
) {
    operator fun invoke(
        params: LocalAccountQueryParams.Request,
    ): Completable = accountLinkRepository.confirmCertification(
        params.email,
        params.password,
        params.repeatPassword,
    )
}
