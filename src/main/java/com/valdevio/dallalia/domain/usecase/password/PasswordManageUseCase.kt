/*
 * Offers the same two password calls as RxJava Completables by running each inside rxCompletable.
 */
package com.valdevio.dallalia.domain.usecase.password

import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.rxCompletable
import app.remote.PasswordResetApi

class PasswordManageUseCase(
    private val passwordRepository: PasswordResetApi,
) {
    /**
     * getOrThrow rethrows a failed Result, so the Completable ends with that error instead of
     * completing normally.
     */
    operator fun invoke(params: CompletablePasswordUseCase.Params): Completable = rxCompletable {
        (passwordRepository.resetForgotPassword(params.path, params.query, params.body) as Result<Unit>).getOrThrow()
    }

    /**
     * Same mapping for the known-password change, which needs only the body.
     */
    fun modify(body: UserResetPasswordEntity.PasswordBody.Known): Completable = rxCompletable {
        (passwordRepository.changePassword(body) as Result<Unit>).getOrThrow()
    }
}
