/*
 * Fetches one page of visited hospitals and wraps it in a Flow that emits one UiState: Success
 * with the page, or Error on any failure.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.VisitedHospitalEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetVisitedHospitalsUseCase(
    private val hospitalRepository: HospitalApi
) {
    /**
     * With no arguments it sends a null cursor and a limit of 10, and the request runs again on
     * every collection of the flow.
     */
    operator fun invoke(cursor: Long? = null, limit: Int = 10): Flow<UiState<VisitedHospitalEntity.Response>> =
        flow<UiState<VisitedHospitalEntity.Response>> {
            hospitalRepository.getHospitalList(
                cursor,
                limit
            ).let {
                // A result of any other type makes the cast throw, which ends as UiState.Error.
                emit(UiState.Success(it as VisitedHospitalEntity.Response))
            }
        }.catch { e ->
            emit(UiState.Error(e))
        }
}
