/*
 * Sends a non-login certification check for a user and turns the outcome into a UiState, so
 * callers get Success with the auth token or Error instead of an exception.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.DravaVanApi
import kotlin.coroutines.cancellation.CancellationException
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.user.DravaVanEntity

class PutAccountIntegrationDormantCancelUseCase(
    private val accountIntegrationRepository: DravaVanApi,
) {
    suspend operator fun invoke(
        userId: String,
        query: DravaVanEntity.NonLoginCertificationQuery,
    ): UiState<DdocdocAuthToken.Response> = (try {
        // Any Throwable from this call, except coroutine cancellation, becomes UiState.Error;
        // cancellation is rethrown.
        accountIntegrationRepository.verifyNonLoginCertification(
            userId,
            query,
        ).let { response ->
            UiState.Success(response)
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation intact: a cancelled caller stops here instead of
        // receiving a UiState.Error.
        throw e
    } catch (e: Throwable) {
        UiState.Error(e)
    }) as UiState<DdocdocAuthToken.Response>
}
