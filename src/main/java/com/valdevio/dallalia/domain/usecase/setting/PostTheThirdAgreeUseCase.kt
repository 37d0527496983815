/*
 * Sends a policy agreement through SettingApi.agreeToPolicy, offering it as a cold Flow for
 * coroutine callers or as an RxJava Completable, and each collection or subscription makes a fresh
 * call.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi
import app.util.emitResult
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

class PostTheThirdAgreeUseCase(
    private val pushSettingRepository: SettingApi,
) {

    operator fun invoke(params: AgreementPolicyEntity )= flow {
        // The call runs only when the flow is collected, and again on each collection; its Result
        // goes to emitResult unchanged.
        emitResult(pushSettingRepository.agreeToPolicy(params) as Result<Unit>)
    }
    /**
     * A failed result is rethrown; the Completable errors when the call fails or throws.
     */
    fun toRx(params: AgreementPolicyEntity): Completable{
        return  rxCompletable { (pushSettingRepository.agreeToPolicy(params) as Result<Unit>).getOrThrow() }
    }

}
