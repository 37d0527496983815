/*
 * Requests the notice for the current version as a cold Flow that emits one UiState: Success with
 * the response, or Error when the call or the cast fails.
 */
package com.valdevio.dallalia.domain.usecase.myPage

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.VersionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.remote.SplashApi

class GetVersionUseCase(
    private val splashRepository: SplashApi,
) {
    operator fun invoke(currentVersion: String): Flow<UiState<VersionEntity.Response>> = flow<UiState<VersionEntity.Response>> {
        val response = splashRepository.getNotice(currentVersion)
        // The cast throws if getNotice returns another type, and the catch below turns that into
        // an Error emission.
        emit(UiState.Success(response as VersionEntity.Response))
    }.catch { error -> emit(UiState.Error(error)) }
}
