/*
 * Links a social-network account to a user through UserApi.linkSnsAccount, using the SNS type and
 * user id from the request path plus its query map and body. execute offers the call as a cold
 * Single for RxJava callers, while invoke runs it in the caller's coroutine and wraps the outcome
 * in UiState.
 */
package com.valdevio.dallalia.domain.usecase.user

import kotlinx.coroutines.rx3.rxSingle
import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CancellationException

class PutSnsLinkUseCase(
    private val userRepository: UserApi
) {

    fun execute(params: SnsLinkEntity.Request): Single<DdocdocAuthToken.Response> {
        // Each subscription starts its own coroutine and request, and anything thrown inside
        // becomes the Single's error.
        return rxSingle {
            (userRepository.linkSnsAccount(
                params.path.snsType,
                params.path.userId,
                params.query.createQueryMap(),
                params.body
            )) as DdocdocAuthToken.Response
        }
    }

    /**
     * Every Throwable from the request except cancellation is returned as UiState.Error rather
     * than thrown; cancellation is rethrown.
     */
    suspend operator fun invoke(params: SnsLinkEntity.Request): UiState<DdocdocAuthToken.Response> = (try {
        UiState.Success(userRepository.linkSnsAccount(
            params.path.snsType,
            params.path.userId,
            params.query.createQueryMap(),
            params.body
            )
        )
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation working; without it, the Throwable catch below
        // would turn a cancelled scope into a UiState.Error.
        throw e
    } catch (e: Throwable) {
        UiState.Error(e)
    }) as UiState<DdocdocAuthToken.Response>
}
