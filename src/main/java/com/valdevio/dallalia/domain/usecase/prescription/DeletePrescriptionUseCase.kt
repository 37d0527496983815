/*
 * Deletes one prescription by id through PrescriptionApi and maps the returned Result into a
 * UiState: success carries Unit, failure carries the throwable.
 */
package com.valdevio.dallalia.domain.usecase.prescription

import app.remote.PrescriptionApi
import com.valdevio.dallalia.shared.model.base.UiState

class DeletePrescriptionUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    suspend operator fun invoke(prescriptionId: String?): UiState<Unit> {
        return (prescriptionRepository.deletePrescription(prescriptionId) as Result<Unit>)
            .fold(
                onSuccess = { UiState.Success(it) },
                onFailure = { UiState.Error(it) }
            )
    }

}
