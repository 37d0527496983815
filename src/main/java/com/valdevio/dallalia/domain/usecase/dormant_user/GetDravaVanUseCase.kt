/*
 * Picks between two UserApi calls by isActiveUser, getUserPoint when true and getUserHistory
 * otherwise, and exposes the result either as an RxJava Single through execute or as a suspending
 * UiState through invoke.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.DravaVanEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.rxSingle

class GetDravaVanUseCase(
    private val userRepository: UserApi,
) {
    /**
     * rxSingle runs the block in a coroutine, so an exception from the call reaches subscribers as
     * onError rather than being thrown to the caller of execute.
     */
    fun execute(isActiveUser: Boolean, token: String): Single<DravaVanEntity.Response> = rxSingle {
        (if (isActiveUser) userRepository.getUserPoint( token)
        else userRepository.getUserHistory(token)) as DravaVanEntity.Response
    }

    suspend operator fun invoke(
        isActiveUser: Boolean,
        token: String
    ): UiState<DravaVanEntity.Response> {
        // Any Throwable except cancellation is wrapped as UiState.Error; cancellation is rethrown.
        return (try {
            UiState.Success(
                if (isActiveUser) userRepository.getUserPoint(token)
                else userRepository.getUserHistory(token)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<DravaVanEntity.Response>
    }
}
