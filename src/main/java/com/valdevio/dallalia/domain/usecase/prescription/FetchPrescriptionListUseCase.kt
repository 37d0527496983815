/*
 * Loads a page of prescriptions via updatePrescriptionStatus, filtered by onlyMe and
 * selectedUserId and offset by skip, then emits it once as a UiState in a cold Flow.
 */
package com.valdevio.dallalia.domain.usecase.prescription

import app.remote.PrescriptionApi
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchPrescriptionListUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    /**
     * Type erasure means the cast below checks only ResultEntity, not its type argument, so only a
     * non-ResultEntity value fails and becomes Error.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(onlyMe: Boolean?, selectedUserId: String?, skip: Int = 0): Flow<UiState<ResultEntity<DdocdocPrescriptionEntity.Response>>> =
        flow<UiState<ResultEntity<DdocdocPrescriptionEntity.Response>>> {
            val entity = prescriptionRepository.updatePrescriptionStatus(onlyMe, selectedUserId, skip)
            emit(UiState.Success(entity as ResultEntity<DdocdocPrescriptionEntity.Response>))
        }.catch {
            emit(UiState.Error(it))
        }
}
