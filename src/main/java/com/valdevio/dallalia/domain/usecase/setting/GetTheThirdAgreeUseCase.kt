/*
 * Fetches the marketing agreement from the settings API in a suspend call and reports it as a
 * UiState success or error.
 */
package com.valdevio.dallalia.domain.usecase.setting

import app.remote.SettingApi

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.AgreementEntity
import kotlinx.coroutines.CancellationException

class GetTheThirdAgreeUseCase(
    private val pushSettingRepository: SettingApi,
) {
    suspend operator fun invoke(): UiState<AgreementEntity> {
        // Any Throwable from the request except cancellation comes back as UiState.Error;
        // cancellation is rethrown.
        return (try {
            UiState.Success(pushSettingRepository.getMarketingAgreement())
        } catch (e: CancellationException) {
            // If this clause were missing, the Throwable clause below would turn the cancel into
            // an Error state.
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<AgreementEntity>
    }
}
