/*
 * Offers the same one-shot load two ways: as a Flow of UiState for coroutine callers and as an Rx
 * Single.
 */
package com.valdevio.dallalia.domain.usecase.document

import app.document5.PreferenceService
import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle

/**
 * Loads the user's document-issuance setting, the read side of SetDocumentSettingUseCase.
 */
class GetDocumentSettingUseCase(
    private val documentSettingRepository: PreferenceService,
) {

    operator fun invoke(): Flow<UiState<DocumentSettingEntity>> =
        flow<UiState<DocumentSettingEntity>> {
            // A ClassCastException from this cast is caught below just like a failed load.
            emit(UiState.Success(documentSettingRepository.loadPreferences() as DocumentSettingEntity))
        }.catch {
            // Only upstream failures reach here; an error thrown by the collector is not turned
            // into Error.
            emit(UiState.Error(it))
        }

    fun toRx(): Single<DocumentSettingEntity> = rxSingle {
        documentSettingRepository.loadPreferences() as DocumentSettingEntity
    }
}
