/*
 * Sends a boolean document setting to the preference service, either as a Flow of UiState or as an
 * Rx Completable. Each collection or subscription triggers one syncPreferences call.
 */
package com.valdevio.dallalia.domain.usecase.document

import app.document5.PreferenceService
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

class SetDocumentSettingUseCase(
    private val documentSettingRepository: PreferenceService,
) {

    operator fun invoke(params: Boolean): Flow<UiState<Unit>> =
        flow {
            // The Result goes to emitResult from app.util. Any exception thrown by the call or by
            // the cast is turned into UiState.Error by the catch below.
            emitResult(
                documentSettingRepository.syncPreferences(params) as Result<Unit>
            )
        }.catch {
            emit(UiState.Error(it))
        }

    // A failed result from the repository is propagated as an error of the Completable.
    fun toRx(params: Boolean): Completable = rxCompletable {
        (documentSettingRepository.syncPreferences(params) as Result<Unit>).getOrThrow()
    }
}
