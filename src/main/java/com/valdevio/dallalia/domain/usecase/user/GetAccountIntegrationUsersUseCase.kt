/*
 * Sends a non-login certification query through checkNonLoginCertification and returns the account
 * integration items as a UiState.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.DravaVanApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.AccountIntegrationEntity
import com.valdevio.dallalia.shared.model.user.DravaVanEntity

class GetAccountIntegrationUsersUseCase(
    private val accountIntegrationRepository: DravaVanApi
) {
    suspend operator fun invoke(
        query: DravaVanEntity.NonLoginCertificationQuery
    ): UiState<List<AccountIntegrationEntity.Response.Item>> =
        runCatching {
            accountIntegrationRepository.checkNonLoginCertification(query) as List<AccountIntegrationEntity.Response.Item>
        }.fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
}
