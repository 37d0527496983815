/*
 * Calls getPrescriptionSummary on the injected API and treats the value as a Result<Unit>; success
 * becomes UiState.Success and failure becomes UiState.Error carrying the throwable.
 */
package com.valdevio.dallalia.domain.usecase.prescription

import com.valdevio.dallalia.shared.model.base.UiState
import app.remote.PrescriptionApi

class PostPrescriptionAgreementUseCase(
    private val prescriptionRepository: PrescriptionApi
) {

    suspend operator fun invoke(): UiState<Unit> = (prescriptionRepository.getPrescriptionSummary() as Result<Unit>)
        .fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
}
