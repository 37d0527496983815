/*
 * Submits a send request for a paper id through the contactless API and returns the outcome as a
 * cold Flow that emits one UiState.
 */
package com.valdevio.dallalia.domain.usecase.contactless

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.contactless.PrescriptionEntity
import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.contactless.api.ContactlessPrescriptionApi

class PostSendPrescriptionUseCase (
    private val prescriptionRepository: ContactlessPrescriptionApi
) {
    suspend operator fun invoke(paperId: String, body: SendPrescriptionState.Request): Flow<UiState<PrescriptionEntity.SendRequestedResponse>> =
        flow<UiState<PrescriptionEntity.SendRequestedResponse>> {
            // The body goes to the API unchanged with no checks here, so any rejection comes from
            // this call.
            val result = prescriptionRepository.submitPrescription(paperId, body)
            emit(UiState.Success(result) as UiState<PrescriptionEntity.SendRequestedResponse>)
        }.catch {
            // An exception from the submit call or from the cast above is emitted as an Error, and
            // the flow then completes normally.
            emit(UiState.Error(it))
        }
}
