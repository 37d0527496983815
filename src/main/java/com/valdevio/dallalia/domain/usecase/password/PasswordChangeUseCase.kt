/*
 * Runs one password update as a suspend call and maps its Result to a UiState. The sealed
 * PasswordParams picks the route: Forgot sends path, query and body to resetForgotPassword, and
 * Known sends only the body to changePassword.
 */
package com.valdevio.dallalia.domain.usecase.password

import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity
import com.valdevio.dallalia.shared.model.base.UiState
import app.remote.PasswordResetApi

class PasswordChangeUseCase(
    private val passwordRepository: PasswordResetApi,
) {
    suspend operator fun invoke(params: PasswordParams): UiState<Unit> {
        val result = when (params) {
            is PasswordParams.Forgot ->
                passwordRepository.resetForgotPassword(params.path, params.query, params.body)

            is PasswordParams.Known ->
                passwordRepository.changePassword(params.body)
        }

        // Only whether an exception is present decides the outcome, and the Unit value itself is
        // never read.
        val exception = (result as Result<Unit>).exceptionOrNull()
        return if (exception == null) {
            UiState.Success(Unit)
        } else {
            UiState.Error(exception as Throwable)
        }
    }

    /**
     * Sealed, so the when above must cover both cases.
     */
    sealed interface PasswordParams {
        data class Forgot(
            val path: UserResetPasswordEntity.Path,
            val query: UserResetPasswordEntity.Query,
            val body: UserResetPasswordEntity.PasswordBody.Forgot,
        ) : PasswordParams

        data class Known(
            val body: UserResetPasswordEntity.PasswordBody.Known,
        ) : PasswordParams
    }
}
