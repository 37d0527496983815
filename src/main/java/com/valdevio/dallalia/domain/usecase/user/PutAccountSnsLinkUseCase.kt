/*
 * Calls the certification API for an SNS account link, either as an RxJava Completable built from
 * a Result or as a suspending call returning a KakaoUserState.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.CertificationApi
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.user.KakaoUserState
import kotlinx.coroutines.rx3.rxCompletable
import io.reactivex.rxjava3.core.Completable

class PutAccountSnsLinkUseCase(
    private val accountLinkRepository: CertificationApi,
) {

    // A failed Result is rethrown so the Completable completes with an error.
    fun execute(params: SnsLinkEntity.Request): Completable = rxCompletable {
        (accountLinkRepository.checkCertificationStatus(
            params.path.snsType,
            params.body.token
        ) as Result<Unit>).getOrThrow()
    }

    /**
     * The provider and token go straight through with no Result unwrapping, and any exception
     * reaches the caller.
     */
    suspend operator fun invoke(
        provider: String,
        token: String,
    ): KakaoUserState = accountLinkRepository.sendCertificationCode(provider, token) as KakaoUserState
}
