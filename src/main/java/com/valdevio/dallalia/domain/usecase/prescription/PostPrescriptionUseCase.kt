/*
 * Wraps a prescription request in a cold Flow: nothing is sent until a collector starts, and each
 * collection calls requestPrescription once and emits a single UiState.
 */
package com.valdevio.dallalia.domain.usecase.prescription

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.common.ResultOnlyIdEntity
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.remote.PrescriptionApi

class PostPrescriptionUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    operator fun invoke(prescription: DdocdocPrescriptionEntity.Request): Flow<UiState<ResultOnlyIdEntity.Response>> =
        flow<UiState<ResultOnlyIdEntity.Response>> {
            val response = prescriptionRepository.requestPrescription(prescription)
            emit(UiState.Success(response) as UiState<ResultOnlyIdEntity.Response>)

        }
            .catch { emit(UiState.Error(it)) }
}
