/*
 * Wraps one UserApi call returning a UserEntity.Response in three forms: a suspending UiState that
 * also stores the response in UserSession, a cold Flow of UiState, and an RxJava Single.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.config.UserSession
import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.UserEntity
import kotlinx.coroutines.rx3.rxSingle
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetUserUseCase(
    private val userRepository: UserApi,
    private val userManagerInterceptor: UserSession,
) {

    // Only the repository call is guarded; the session update runs after a successful fetch.
    suspend fun get(): UiState<UserEntity.Response> =
        runCatching {
            userRepository.logoutUser()
        }.fold(
            onSuccess = { response ->
                userManagerInterceptor.setUserInfo(response as UserEntity.Response)
                UiState.Success(response as UserEntity.Response)
            },
            onFailure = { error ->
                UiState.Error(error)
            }
        )

    /**
     * The repository is called again on each collection, and UserSession is not updated here.
     */
    operator fun invoke(): Flow<UiState<UserEntity.Response>> =
        flow<UiState<UserEntity.Response>> {
            // A throw from the call or the cast happens upstream of catch, so it becomes one
            // UiState.Error emission.
            userRepository.logoutUser().also { response ->
                emit(UiState.Success(response as UserEntity.Response))
            }
        }.catch { error ->
            emit(UiState.Error(error))
        }

    /**
     * No UiState wrapping or session update; errors reach subscribers through onError.
     */
    fun toRx(): Single<UserEntity.Response> = rxSingle {
        userRepository.logoutUser() as UserEntity.Response
    }

}
