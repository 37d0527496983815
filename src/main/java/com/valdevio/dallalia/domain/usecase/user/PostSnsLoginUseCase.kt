/*
 * Calls UserApi with the SNS type from the request path plus its body, either through one endpoint
 * as an RxJava Single of an auth token or through another as a suspending UiState.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.AccountCheckerStatus
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity
import kotlinx.coroutines.rx3.rxSingle
import io.reactivex.rxjava3.core.Single

class PostSnsLoginUseCase(
    private val userRepository: UserApi,
) {

    fun execute(params: SnsLoginEntity.Request): Single<DdocdocAuthToken.Response> = rxSingle {
        (userRepository.loginWithSns(
            params.path.snsType,
            params.body
        )) as DdocdocAuthToken.Response
    }

    /**
     * Nothing is caught here, so exceptions reach the caller, and the repository's return value is
     * passed through as the UiState.
     */
    suspend operator fun invoke(params: SnsLoginEntity.Request): UiState<AccountCheckerStatus> =
        (userRepository.reauthenticateSns(
            params.path.snsType,
            params.body
        )) as UiState<AccountCheckerStatus>
}
