/*
 * Exposes updateUserAddress in two forms, an RxJava Single and a suspend operator. Both pass the
 * same five arguments in order and cast the result to UiState of the certification response.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

class GetExistUserCheckUseCase(
    private val userRepository: UserApi
) {
    /**
     * rxSingle runs the call in a coroutine, so a thrown exception reaches subscribers as onError
     * and not as a UiState.Error.
     */
    fun execute(
        di: String,
        name: String,
        phone: String,
        timestamp: String?,
        hmac: String?
    ): Single<UiState<CertificationEntity.Response>> = rxSingle {
        (userRepository.updateUserAddress(
            di,
            name,
            phone,
            timestamp,
            hmac)) as UiState<CertificationEntity.Response>
    }

    suspend operator fun invoke(
        di: String,
        name: String,
        phone: String,
        timestamp: String?,
        hmac: String?
    ): UiState<CertificationEntity.Response> = (userRepository.updateUserAddress(
        di,
        name,
        phone,
        timestamp,
        hmac)) as UiState<CertificationEntity.Response>
}
