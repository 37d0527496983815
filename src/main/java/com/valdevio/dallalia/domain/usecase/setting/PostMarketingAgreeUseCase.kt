/*
 * Sends a marketing agreement update through the settings API in two styles, a Flow for coroutine
 * callers and a Completable for RxJava callers. Both styles make the same call and treat its
 * result as a Result of Unit.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi
import app.util.emitResult

import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity

import io.reactivex.rxjava3.core.Completable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

import com.valdevio.dallalia.shared.model.base.UiState

class PostMarketingAgreeUseCase(
    private val pushSettingRepository: SettingApi,
) {

    operator fun invoke(params: MarketingAgreeEntity.Request): Flow<Any> {
        return flow {
            val response = pushSettingRepository.updateMarketingAgreement(params)
            emitResult(response as Result<Unit>)
        }.catch { t ->
            emit(UiState.Error(t))
        }
    }

    fun execute(
        params: MarketingAgreeEntity.Request,
    ): Completable {
        // getOrThrow turns a failed Result into an exception, which the Completable reports
        // through onError.
        return rxCompletable {
            (pushSettingRepository.updateMarketingAgreement(params) as Result<Unit>).getOrThrow()
        }
    }
}
