/*
 * Registers a user with an SNS token through SignUpApi.registerUser, either as an RxJava Single or
 * as a suspend call that wraps the outcome in UiState. Both paths pass the params' type, snsToken
 * and registerUserEntity through unchanged.
 */
package com.valdevio.dallalia.domain.usecase.signup

import app.remote.SignUpApi
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterSNSUserEntityParams
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.rxSingle

class PostKakaoSignUpUseCase(
    private val signUpRepository: SignUpApi
) {


    fun execute(params: RegisterSNSUserEntityParams.Response): Single<DdocdocAuthToken.Response> {
        // rxSingle runs the suspend call only on subscription, turns a thrown exception into the
        // Single's error and emits the result cast to the token response.
        return rxSingle {
            signUpRepository.registerUser(params.type, params.snsToken, params.registerUserEntity) as DdocdocAuthToken.Response
        }
    }

    /**
     * The coroutine path returns every failure except cancellation as UiState.Error instead of
     * throwing it, so callers branch on the state.
     */
    suspend operator fun invoke(params: RegisterSNSUserEntityParams.Response): UiState<DdocdocAuthToken.Response> {
        return (try {
            UiState.Success(
                signUpRepository.registerUser(
                    params.type,
                    params.snsToken,
                    params.registerUserEntity
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it still stops the coroutine rather than being
            // turned into an error state.
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<DdocdocAuthToken.Response>
    }
}
