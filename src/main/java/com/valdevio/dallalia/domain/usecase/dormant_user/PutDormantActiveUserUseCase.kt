/*
 * Looks up a user through UserApi.findUserById with the given string and offers the result two
 * ways: execute wraps it in an RxJava Single, while invoke suspends and returns UiState.Success or
 * UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.rxSingle

class PutDormantActiveUserUseCase(
    private val userRepository: UserApi,
) {
    /**
     * Nothing runs until the Single is subscribed, and each subscription calls findUserById again.
     */
    fun execute(params: String): Single<DdocdocAuthToken.Response> =
        rxSingle { userRepository.findUserById(params) as DdocdocAuthToken.Response }


    suspend operator fun invoke(
        params: String
    ): UiState<DdocdocAuthToken.Response> {
        // Any Throwable except cancellation becomes UiState.Error instead of propagating.
        return (try {
            UiState.Success(userRepository.findUserById(params))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<DdocdocAuthToken.Response>
    }
}
