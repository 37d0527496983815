/*
 * Updates the ad push setting through SettingApi.updateAdPushSetting as a cold Flow, handing the
 * call's Result to emitResult.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.ADPushEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PutAllowedADPushUseCase(
    private val pushSettingRepository: SettingApi,
) {
    operator fun invoke(request: ADPushEntity.Request) = flow {
        // An exception thrown here is caught below and emitted as UiState.Error, so the flow still
        // completes normally.
        emitResult(pushSettingRepository.updateAdPushSetting(request) as Result<Unit>)
    }.catch { ex ->
        emit(UiState.Error(ex))
    }
}
