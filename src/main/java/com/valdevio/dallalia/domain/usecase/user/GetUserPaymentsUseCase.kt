/*
 * Offers getUserStatus, cast to UserPaymentsEntity, both as a Flow that emits Success or Error and
 * as an RxJava Single.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi
import com.valdevio.dallalia.domain.entity.user.UserPaymentsEntity
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetUserPaymentsUseCase(
    private val userRepository: UserApi
) {
    operator fun invoke() = flow<UiState<UserPaymentsEntity>> {
        emit(
            UiState.Success((userRepository.getUserStatus()) as UserPaymentsEntity
            )
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }

    /**
     * Unlike invoke, failures here are not wrapped in UiState; they reach subscribers as onError.
     */
    fun toRx(): Single<UserPaymentsEntity> = rxSingle {
        userRepository.getUserStatus() as UserPaymentsEntity
    }
}
