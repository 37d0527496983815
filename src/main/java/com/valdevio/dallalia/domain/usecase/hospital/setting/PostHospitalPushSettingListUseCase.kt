package com.valdevio.dallalia.domain.usecase.hospital.setting

import app.remote.HospitalPushApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.rxCompletable

class PostHospitalPushSettingListUseCase(
    private val pushSettingHospitalRepository: HospitalPushApi) {

    // The request's Result is not passed on; the Completable completes either way.
    fun execute(params: HospitalPushSettingEntity.Request): Completable = rxCompletable {
        // A checked request is sent to update and an unchecked one to create; invoke branches the
        // same way.
        if (params.isChecked) {
            pushSettingHospitalRepository.updateHospitalPushSetting(params)
        } else {
            pushSettingHospitalRepository.createHospitalPushSetting(params)
        }
    }

    /**
     * Only a failed Result becomes UiState.Error; with no catch here, an exception thrown by the
     * call escapes to the caller.
     */
    suspend operator fun invoke(params: HospitalPushSettingEntity.Request): UiState<Unit> {
        val result = if (params.isChecked) {
            pushSettingHospitalRepository.updateHospitalPushSetting(params)
        } else {
            pushSettingHospitalRepository.createHospitalPushSetting(params)
        }
        return (result as Result<Unit>).fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
    }
}
