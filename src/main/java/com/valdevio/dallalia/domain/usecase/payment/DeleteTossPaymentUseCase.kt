/*
 * Cancels the payment tied to a billing key inside a cold flow, so the request runs only when the
 * flow is collected.
 */
package com.valdevio.dallalia.domain.usecase.payment

import app.remote.PaymentApi
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeleteTossPaymentUseCase(
    private val paymentRepository: PaymentApi
) {
    suspend operator fun invoke(billingKey: String) = flow {
        emitResult(paymentRepository.cancelPayment(billingKey) as Result<Unit>)
    }.catch {
        // Exceptions from the cancel call, or from emitting its result, surface as an error state.
        emit(UiState.Error(it))
    }
}
