/*
 * Links a local account to a user by passing the request's path user id, query map and body to
 * UserApi.linkLocalAccount. execute serves RxJava callers and invoke serves coroutine callers.
 */
package com.valdevio.dallalia.domain.usecase.user

import kotlinx.coroutines.rx3.rxSingle
import app.remote.UserApi
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.LocalLinkEntity
import io.reactivex.rxjava3.core.Single

class PutLocalLinkUseCase(
    private val userRepository: UserApi
) {
    fun execute(params: LocalLinkEntity.Request): Single<DdocdocAuthToken.Response> {
        // rxSingle is cold, so each subscription starts a new coroutine and a new request, and a
        // thrown exception becomes the Single's error.
        return rxSingle {
            (userRepository.linkLocalAccount(
                params.path.userId,
                params.query.createQueryMap(),
                params.body
            )) as DdocdocAuthToken.Response
        }
    }

    /**
     * Unlike execute, this returns the call's result uncast and lets exceptions reach the caller.
     */
    suspend operator fun invoke(params: LocalLinkEntity.Request) =
        userRepository.linkLocalAccount(
            params.path.userId,
            params.query.createQueryMap(),
            params.body
        )
}
