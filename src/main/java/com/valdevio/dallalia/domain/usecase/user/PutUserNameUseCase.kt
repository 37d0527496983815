package com.valdevio.dallalia.domain.usecase.user

import kotlinx.coroutines.rx3.rxCompletable
import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.ChangeUserNameEntity
import io.reactivex.rxjava3.core.Completable

class PutUserNameUseCase(
    private val userRepository: UserApi
) {
    /**
     * A failed Result of changeUserName is rethrown here, so the Completable errors when the
     * call fails or throws.
     */
    fun execute(name: String): Completable {
        return rxCompletable {
            (userRepository.changeUserName(ChangeUserNameEntity.Request(name)) as Result<*>).getOrThrow()
        }
    }

    /**
     * Any success value is replaced by Unit.
     */
    suspend operator fun invoke(name: String): UiState<Unit> {
        return (userRepository.changeUserName(ChangeUserNameEntity.Request(name)) as Result<Unit>).fold(
            onSuccess = { UiState.Success(Unit) },
            onFailure = { UiState.Error(it) }
        )
    }
}
