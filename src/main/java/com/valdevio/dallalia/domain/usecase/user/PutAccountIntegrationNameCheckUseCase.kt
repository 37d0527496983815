/*
 * Asks the repository to start a non-login certification for a user and maps its Result into a
 * UiState: Success carrying Unit, or Error carrying the failure.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.DravaVanApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.DravaVanEntity

/**
 * Exceptions thrown by the call itself, instead of being returned in the Result, are not caught
 * here.
 */
class PutAccountIntegrationNameCheckUseCase(
    private val accountIntegrationRepository: DravaVanApi,
) {
    // The repository already wraps its outcome in a Result.
    suspend operator fun invoke(
        userId: String,
        query: DravaVanEntity.NonLoginRequestBody,
    ): UiState<Unit> = (accountIntegrationRepository.requestNonLoginCertification(
        userId,
        query,
    ) as Result<Unit>).fold(
        onSuccess = { result ->
            UiState.Success(result)
        },
        onFailure = { e ->
            UiState.Error(e)
        },
    )
}
