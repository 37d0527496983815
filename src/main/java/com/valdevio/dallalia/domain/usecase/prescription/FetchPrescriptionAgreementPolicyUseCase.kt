/*
 * Exposes the getPrescriptionCount result as a cold Flow of one UiState, treating it as a
 * PrescriptionPolicyEntity.Response; each collection calls the API again.
 */
package com.valdevio.dallalia.domain.usecase.prescription

import app.remote.PrescriptionApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.prescription.PrescriptionPolicyEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchPrescriptionAgreementPolicyUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    operator fun invoke(): Flow<UiState<PrescriptionPolicyEntity.Response>> =
        flow<UiState<PrescriptionPolicyEntity.Response>> {
            val response = prescriptionRepository.getPrescriptionCount()
            emit(UiState.Success(response as PrescriptionPolicyEntity.Response))
        }.catch {
            emit(UiState.Error(it))
        }
}
