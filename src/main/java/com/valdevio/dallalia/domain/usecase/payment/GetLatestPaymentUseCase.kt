/*
 * Fetches the payment methods each time the flow is collected and emits them as one success state,
 * with no loading state first.
 */
package com.valdevio.dallalia.domain.usecase.payment

import app.remote.PaymentApi
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetLatestPaymentUseCase(
    private val paymentRepository: PaymentApi
) {
    operator fun invoke() = flow<UiState<Any?>> {
        val response = paymentRepository.getPaymentMethods()
        emit(UiState.Success(response))
    }.catch {
        emit(UiState.Error(it))
    }
}
