/*
 * Exposes the same withdrawUser call both as an RxJava Completable and as a Flow of UiState.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

class DeleteUserSNSUnlinkUseCase(
    private val userRepository: UserApi
) {
    /**
     * getOrThrow rethrows a failure, so the Completable errors rather than completes.
     */
    operator fun invoke(params: String): Completable = rxCompletable {
        (userRepository.withdrawUser(params) as Result<Unit>).getOrThrow()
    }

    fun toFlow(params: String) =
        flow {
            // Anything thrown here is caught below and emitted as UiState.Error.
            emitResult(userRepository.withdrawUser(params) as Result<Unit>)
        }.catch { emit(UiState.Error(it)) }
}
