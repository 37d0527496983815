/*
 * Wraps one PrescriptionApi detail lookup, keyed by ppCode, in a cold Flow that emits a single
 * UiState: Success with the medicine response, or Error.
 */
package com.valdevio.dallalia.domain.usecase.prescription

import app.remote.PrescriptionApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchMedicineDetailUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    operator fun invoke(ppCode: String)
            : Flow<UiState<PrescriptionMedicineEntity.Response>> = flow<UiState<PrescriptionMedicineEntity.Response>> {
        val response = prescriptionRepository.getPrescriptionDetail(ppCode)
        // A response of another type fails this cast, and the catch below turns that into Error.
        emit(UiState.Success(response as PrescriptionMedicineEntity.Response))
    }.catch {
        emit(UiState.Error(it))
    }

}
