/*
 * Turns one hospital info fetch for an id into a Flow that emits exactly one UiState: Success with
 * the response, or Error with whatever was thrown.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.waiting.TreatmentsWaitingStatusEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetTreatmentsWaitingStatusUseCase(
    private val hospitalRepository: HospitalApi
) {
    suspend operator fun invoke(hospitalId: String?): Flow<UiState<TreatmentsWaitingStatusEntity.Response>> = flow<UiState<TreatmentsWaitingStatusEntity.Response>> {
        // If the result is not a TreatmentsWaitingStatusEntity.Response, the cast throws, and
        // catch reports that as UiState.Error too.
        emit(UiState.Success(hospitalRepository.getHospitalInfo(hospitalId) as TreatmentsWaitingStatusEntity.Response))
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
