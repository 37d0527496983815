/*
 * Picks one of two HospitalApi calls from the caller's current favorite state and reports the
 * outcome as a Flow emitting Success(Unit) or Error.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateHospitalBookmarkUseCase(
    private val hospitalRepository: HospitalApi
) {
    operator fun invoke(hospitalId: String, currentFavoriteState: Boolean) = flow<UiState<Unit>> {
        // A false state leads to getHospitalSchedule and a true state to getHospitalDoctors, and
        // either result is discarded.
        if (!currentFavoriteState) {
            hospitalRepository.getHospitalSchedule(hospitalId)
        } else {
            hospitalRepository.getHospitalDoctors(hospitalId)
        }
        emit(UiState.Success(Unit))
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
