/*
 * Updates one prescription's memo: the text is wrapped in a MemoRequest and sent with the id, and
 * the id-only response is emitted once as a UiState.
 */
package com.valdevio.dallalia.domain.usecase.prescription

import app.remote.PrescriptionApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.common.ResultOnlyIdEntity
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PatchPrescriptionListUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    operator fun invoke(prescriptionId: String, memo: String): Flow<UiState<ResultOnlyIdEntity.Response>> =
        flow<UiState<ResultOnlyIdEntity.Response>> {
            // This local shadows the memo parameter, so after this line memo names the request
            // object, not the string.
            val memo = DdocdocPrescriptionEntity.MemoRequest(memo)
            val response = prescriptionRepository.updatePrescriptionMemo(prescriptionId, memo)
            emit(UiState.Success(response as ResultOnlyIdEntity.Response))
        }.catch {
            emit(UiState.Error(it))
        }

}
