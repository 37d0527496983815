/*
 * Fetches the server status each time the flow is collected and maps it to a UiState. The flow
 * emits a success holding the response only when the status text is success, in any letter case.
 * Any other status, or any exception, becomes an error state.
 */
package com.valdevio.dallalia.domain.usecase.splash

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.remote.SplashApi
import com.valdevio.dallalia.shared.model.splash.ServerStatusEntity

class GetServerStatusUseCase(
    private val splashRepository: SplashApi
) {
    operator fun invoke() = flow<UiState<ServerStatusEntity.Response>> {
        // If the API returns a different type, the cast throws ClassCastException. The catch below
        // turns it into an error state.
        val response = splashRepository.getServerStatus() as ServerStatusEntity.Response
        // With a null status the safe call gives null, which is not true. So null and
        // "maintenance" both go to the error branch, while "SUCCESS" passes.
        if (response.status?.equals("success", true) == true) {
            emit(
                UiState.Success(
                    data = response
                )
            )
        } else {
            emit(
                UiState.Error(
                    error = ServerStatusUnStableException(response)
                )
            )
        }
    }.catch {
        emit(UiState.Error(error = it))
    }
}
