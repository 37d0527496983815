/*
 * Loads the saved billing keys as a flow that emits a loading state first, then either the keys as
 * a success or an error.
 */
package com.valdevio.dallalia.domain.usecase.payment

import app.remote.PaymentApi
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class GetTossPaymentListUseCase(
    private val paymentRepository: PaymentApi
) {
    operator fun invoke() = flow<UiState<Any?>> {
        emit(UiState.Success(paymentRepository.getBillingKeys()))
    }.onStart {
        emit(UiState.Loading)
    }.catch {
        emit(UiState.Error(it))
    }
}
