/*
 * Fetches the prescription state for a reception id through the contactless API and wraps it in a
 * cold Flow that emits exactly one UiState, either Success or Error.
 */
package com.valdevio.dallalia.domain.usecase.contactless

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.contactless.PrescriptionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.contactless.api.ContactlessPrescriptionApi

class GetPrescriptionUseCase(
    private val prescriptionRepository: ContactlessPrescriptionApi
) {
    /**
     * The suspend modifier is not needed here, because the API call runs only when the returned
     * flow is collected, and it runs again on each collection.
     */
    suspend operator fun invoke(receptionId: String): Flow<UiState<PrescriptionEntity.Response>> =
        flow<UiState<PrescriptionEntity.Response>> {
            val result = prescriptionRepository.fetchPrescriptionState(receptionId)
            emit(UiState.Success(result) as UiState<PrescriptionEntity.Response>)
        }.catch {
            emit(UiState.Error(it))
        }
}
