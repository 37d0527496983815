/*
 * Registers a billing key from the given request body, reporting progress as a flow of a loading
 * state, then a success or an error state.
 */
package com.valdevio.dallalia.domain.usecase.payment

import app.remote.PaymentApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.BillingKeyEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class PostTossPaymentBillingKeyUseCase(
    private val paymentRepository: PaymentApi
) {
    /**
     * The response is wrapped untyped as Any?, so collectors must cast it themselves.
     */
    operator fun invoke(body: BillingKeyEntity.Request) = flow<UiState<Any?>> {
        val response = paymentRepository.registerBillingKey(body)
        emit(UiState.Success(response))
    }.onStart {
        emit(UiState.Loading)
    }.catch {
        emit(UiState.Error(it))
    }
}
