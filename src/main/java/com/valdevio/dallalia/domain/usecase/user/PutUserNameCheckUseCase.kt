/*
 * Verifies a user certification request through UserApi.verifyUserCertification and reports the
 * outcome as a UiState. The two entry points differ in how failure surfaces: execute catches
 * thrown exceptions, while invoke unpacks the returned Result.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import kotlinx.coroutines.CancellationException

class PutUserNameCheckUseCase(
    private val userRepository: UserApi
) {
    /**
     * A failed Result still comes back as Success holding it; only thrown exceptions other than
     * cancellation become UiState.Error.
     */
    suspend fun execute(certification: CertificationEntity.Request): UiState<Result<Unit>> {
        return (try {
            val result = userRepository.verifyUserCertification(certification)
            UiState.Success(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<Result<Unit>>
    }

    /**
     * A failed Result becomes UiState.Error, but exceptions thrown by the call itself,
     * cancellation included, reach the caller unchanged.
     */
    suspend operator fun invoke(certification: CertificationEntity.Request): UiState<Unit> {
        return (userRepository.verifyUserCertification(certification) as Result<Unit>).fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
    }
}
