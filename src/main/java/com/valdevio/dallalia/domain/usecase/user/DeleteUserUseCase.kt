/*
 * Calls getUserInfoSummary and reports only success or failure, either as an Rx Completable from
 * execute or as a UiState from invoke.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.rxCompletable

class DeleteUserUseCase(
    private val userRepository: UserApi
) {

    fun execute(): Completable = rxCompletable {
        (userRepository.getUserInfoSummary() as Result<Unit>).getOrThrow()
    }

    /**
     * The result's value is dropped, so every success yields Success(Unit).
     */
    suspend operator fun invoke(): UiState<Unit> =
        (userRepository.getUserInfoSummary() as Result<Unit>).fold(
            onSuccess = { UiState.Success(Unit) },
            onFailure = { UiState.Error(it) }
        )
}
