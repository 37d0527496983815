/*
 * Sends the token, ad-push flag and optional device id to the splash API's updateAppConfig,
 * offered three ways: a suspending call returning UiState, an RxJava Completable, and a cold Flow
 * that repeats the call on every collection.
 */
package com.valdevio.dallalia.domain.usecase.splash

import app.remote.SplashApi
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

class SubscriptionFCMTokenUseCase(
    private val splashRepository: SplashApi,
) {

    /**
     * Only a failure held in the returned Result becomes Error; an exception thrown by the call
     * itself reaches the caller.
     */
    suspend operator fun invoke(params: Params): UiState<Unit> {
        return (splashRepository.updateAppConfig(
            params.token,
            params.allowedADPush,
            params.deviceId
        ) as Result<Unit>).fold(
            onSuccess = {
                UiState.Success(it)
            },
            onFailure = {
                UiState.Error(it)
            }
        )
    }

    /**
     * Completes when the call returns, whatever Result it holds; only a thrown exception signals
     * onError.
     */
    fun execute(params: Params): Completable = rxCompletable {
        splashRepository.updateAppConfig(
            params.token,
            params.allowedADPush,
            params.deviceId
        )
    }

    /**
     * Emits exactly one state per collection, with no catch, so thrown exceptions reach the
     * collector.
     */
    fun toFlow(params: Params): Flow<UiState<Unit>> {
        return flow {
            (splashRepository.updateAppConfig(
                params.token,
                params.allowedADPush,
                params.deviceId
            ) as Result<Unit>).onSuccess {
                emit(UiState.Success(Unit))
            }.onFailure {
                emit(UiState.Error(it))
            }

        }
    }

    data class Params(
        val token: String,
        val allowedADPush: Boolean,
        val deviceId: String?,
    )
}
