package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.AgreementEntity

class GetMarketingAgreeUseCase(
    private val pushSettingRepository: SettingApi,
) {
    suspend operator fun invoke(): UiState<AgreementEntity> {
        // Any Throwable from the request comes back as UiState.Error, so this function never
        // throws.
        return (try {
            UiState.Success(
                pushSettingRepository.getUserSettings()
            )
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<AgreementEntity>
    }
}
