package com.valdevio.dallalia.domain.usecase.doctor

import com.valdevio.dallalia.shared.model.doctor.DoctorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.DoctorRepository

class GetDoctorUseCase(
    private val doctorRepository: DoctorRepository
) {
    /**
     * Emits the doctor once; a failed lookup reaches the collector's catch.
     */
    operator fun invoke(doctorId: String): Flow<DoctorEntity.Response> = flow {
        emit(doctorRepository.getDoctor(doctorId))
    }
}
