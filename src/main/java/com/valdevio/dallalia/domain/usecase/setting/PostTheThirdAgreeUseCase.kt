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

    /**
     * Cold flow: the API call runs once per collection, and with no catch here its exceptions
     * reach the collector.
     */
    operator fun invoke(params: AgreementPolicyEntity )= flow {
        emitResult(pushSettingRepository.agreeToPolicy(params) as Result<Unit>)
    }
    /**
     * The result is discarded; the Completable completes when the call returns and errors if it
     * throws.
     */
    fun toRx(params: AgreementPolicyEntity): Completable{
        return  rxCompletable { pushSettingRepository.agreeToPolicy(params) }
    }

}
