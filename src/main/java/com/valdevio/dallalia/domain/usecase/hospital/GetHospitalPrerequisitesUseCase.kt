/*
 * Wraps the hospital notice request, typed as prerequisites, in a cold flow that emits one Success
 * or one Error for each collection.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.HospitalPrerequisites
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetHospitalPrerequisitesUseCase (private val hospitalRepository: HospitalApi){

    operator fun invoke(hospitalId:String) = flow<UiState<HospitalPrerequisites.Response>> {
        // The request runs each time the flow is collected, not when invoke is called.
        val result = hospitalRepository.getHospitalNotice(hospitalId)
        emit(UiState.Success(result) as UiState<HospitalPrerequisites.Response>)
    }.catch {
        emit(UiState.Error(it))
    }

}
