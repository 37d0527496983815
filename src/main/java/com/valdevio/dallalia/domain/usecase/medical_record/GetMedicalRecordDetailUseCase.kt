/*
 * Turns one detail request into a Flow that emits a single UiState.
 */
package com.valdevio.dallalia.domain.usecase.medical_record

import app.remote.MessageApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.record.MedicalRecordEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetMedicalRecordDetailUseCase(
    private val receptionSerRepository: MessageApi
) {
    /**
     * One reception's or reservation's detail, as Success, or Error when the request fails.
     */
    operator fun invoke(receptionId: String): Flow<UiState<MedicalRecordEntity.DetailResponse>> =
        flow<UiState<MedicalRecordEntity.DetailResponse>> {
            // If readMessage or the cast throws, nothing is emitted here and the catch below emits
            // Error instead.
            emit(UiState.Success(receptionSerRepository.readMessage(receptionId) as MedicalRecordEntity.DetailResponse))
        }.catch {
            // Exceptions thrown by the collector itself pass through uncaught.
            emit(UiState.Error(it))
        }
}
