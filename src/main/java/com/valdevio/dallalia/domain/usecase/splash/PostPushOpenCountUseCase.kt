/*
 * Calls the splash API's getSplashImage with the given string inside a cold flow, emitting
 * Success(Unit) once it returns or Error carrying whatever it threw.
 */
package com.valdevio.dallalia.domain.usecase.splash

import app.remote.SplashApi
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostPushOpenCountUseCase(
    private val splashRepository: SplashApi,
) {
    operator fun invoke(params: String) = flow<UiState<Unit>> {
        // The call's result is discarded; only whether it throws decides which state is emitted.
        splashRepository.getSplashImage(params)
        emit(
            UiState.Success(Unit)
        )
    }.catch {
        emit(
            UiState.Error(it)
        )
    }
}
