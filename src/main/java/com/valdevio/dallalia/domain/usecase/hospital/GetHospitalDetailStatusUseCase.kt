/*
 * Turns the hospital detail request into a cold flow that emits one Success with the response or
 * one Error with the thrown exception.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailStatusEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetHospitalDetailStatusUseCase(private val hospitalRepository: HospitalApi){

    operator fun invoke(hospitalId:String) = flow<UiState<HospitalDetailStatusEntity.Response>> {
        val result = hospitalRepository.getHospitalDetail(hospitalId)
        emit(UiState.Success(result) as UiState<HospitalDetailStatusEntity.Response>)
    }.catch {
        emit(UiState.Error(it))
    }

}
