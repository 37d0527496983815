/*
 * Saves a hospital push setting through HospitalPushApi, choosing update or create from the
 * request's isChecked flag. execute exposes this as an RxJava Completable, and invoke returns a
 * UiState. Both paths treat the API's answer as a Result<Unit>.
 */
package com.valdevio.dallalia.domain.usecase.hospital.setting

import app.remote.HospitalPushApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.rxCompletable

class PostHospitalPushSettingListUseCase(
    private val pushSettingHospitalRepository: HospitalPushApi) {

    // A failed Result makes the Completable signal its exception.
    fun execute(params: HospitalPushSettingEntity.Request): Completable = rxCompletable {
        // isChecked = true sends the request to updateHospitalPushSetting, and false sends it to
        // createHospitalPushSetting, so the flag alone picks the endpoint.
        val result = if (params.isChecked) {
            pushSettingHospitalRepository.updateHospitalPushSetting(params)
        } else {
            pushSettingHospitalRepository.createHospitalPushSetting(params)
        }
        (result as Result<Unit>).getOrThrow()
    }

    /**
     * Unlike execute, a failed Result here is folded into UiState.Error rather than thrown. An
     * exception raised by the API call itself is not caught and reaches the caller.
     */
    suspend operator fun invoke(params: HospitalPushSettingEntity.Request): UiState<Unit> {
        val result = if (params.isChecked) {
            pushSettingHospitalRepository.updateHospitalPushSetting(params)
        } else {
            pushSettingHospitalRepository.createHospitalPushSetting(params)
        }
        // On success the value is Unit, so UiState.Success only signals that the save completed.
        return (result as Result<Unit>).fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
    }
}
