/*
 * Calls cancelPrescription on the contactless API for a reception id and wraps the result in a
 * cold Flow that emits one UiState: Success with the result or Error with the thrown cause.
 */
package com.valdevio.dallalia.domain.usecase.contactless

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.contactless.api.ContactlessPrescriptionApi

class GetPrescriptionListUseCase(
    private val prescriptionRepository: ContactlessPrescriptionApi
) {
    suspend operator fun invoke(receptionId: String): Flow<UiState<ResultEntity<*>>> = flow<UiState<ResultEntity<*>>> {
        val result = prescriptionRepository.cancelPrescription(receptionId)
        // If the result is not a ResultEntity, this cast throws and the catch below emits it as an
        // Error.
        emit(UiState.Success(result as ResultEntity<*>))
    }.catch {
        emit(UiState.Error(it))
    }
}
