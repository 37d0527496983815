/*
 * Unpacks an unlink query into submitDravaVanInfo's six arguments and maps the returned Result to
 * a UiState.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.DravaVanApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.AccountIntegrationEntity

class DeleteNoneLoginWithDrawUseCase(
    private val accountIntegrationRepository: DravaVanApi
) {
    /**
     * Fields go in id, name, phone, di, timeStamp, hmac order, and a failure's throwable is
     * carried inside UiState.Error.
     */
    suspend operator fun invoke(query: AccountIntegrationEntity.Request.UnlinkQuery): UiState<Unit> =
        (accountIntegrationRepository.submitDravaVanInfo(
            query.id,
            query.name,
            query.phone,
            query.di,
            query.timeStamp,
            query.hmac
        ) as Result<Unit>).fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
}
