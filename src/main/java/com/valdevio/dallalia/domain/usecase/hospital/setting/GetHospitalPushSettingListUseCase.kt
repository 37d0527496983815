/*
 * Reads the hospital push setting list from HospitalPushApi in two forms: an RxJava Single for Rx
 * callers, and a suspending invoke that wraps the outcome in UiState. Both paths make the same API
 * call, and neither stores the result.
 */
package com.valdevio.dallalia.domain.usecase.hospital.setting

import app.remote.HospitalPushApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.rxSingle

class GetHospitalPushSettingListUseCase(
    private val hospitalPushListSettingRepository: HospitalPushApi) {

    /**
     * rxSingle runs the suspend call on each subscription, so every subscriber triggers its own
     * fetch, and any exception from the call or the cast errors the Single.
     */
    fun execute(): Single<HospitalPushSettingEntity.Response> = rxSingle {
       hospitalPushListSettingRepository.getHospitalPushSetting() as HospitalPushSettingEntity.Response
    }

    /**
     * Every Throwable except cancellation becomes UiState.Error; cancellation is rethrown.
     */
    suspend operator fun invoke(): UiState<HospitalPushSettingEntity.Response> {
        return (try {
            val result = hospitalPushListSettingRepository.getHospitalPushSetting()
            UiState.Success(result)
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate to the caller instead of being
            // reported as an error state.
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<HospitalPushSettingEntity.Response>
    }
}
