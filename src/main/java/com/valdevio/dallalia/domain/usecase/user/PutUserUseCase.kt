/*
 * Updates user info through UserApi.updateUserInfo and maps its Result either to a Completable for
 * RxJava callers or to a UiState for coroutine callers.
 */
package com.valdevio.dallalia.domain.usecase.user

import kotlinx.coroutines.rx3.rxCompletable
import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.UserInfoEntity
import io.reactivex.rxjava3.core.Completable

class PutUserUseCase(
    private val userRepository: UserApi
) {
    fun execute(params: UserInfoEntity.Request): Completable {
        // getOrThrow rethrows a failed Result's exception, which rxCompletable then delivers as
        // the Completable's error.
        return rxCompletable {
            (userRepository.updateUserInfo(params) as Result<Unit>).getOrThrow()
        }
    }

    suspend operator fun invoke(params: UserInfoEntity.Request): UiState<Unit> {
        return (userRepository.updateUserInfo(params) as Result<Unit>).fold(
            onSuccess = { UiState.Success(Unit) },
            onFailure = { UiState.Error(it) }
        )
    }
}
