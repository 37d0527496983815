/*
 * Sends a payment request keyed by a billing key with an optional nickname, reporting the outcome
 * as a Flow of UiState.
 */
package com.valdevio.dallalia.domain.usecase.payment

import app.remote.PaymentApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PutTossPaymentNickNameUseCase (
    private val paymentRepository: PaymentApi
) {
    /**
     * The flow is cold, so requestPayment runs only when collected, and each collection repeats
     * the request before emitting one Success.
     */
    operator fun invoke(billingKey: String, nickName: String?): Flow<UiState<PaymentEntity.Response>> = flow<UiState<PaymentEntity.Response>> {
        // A null nickName is replaced by the elvis fallback, and a result that is not a
        // PaymentEntity.Response throws ClassCastException here.
        val response: PaymentEntity.Response = paymentRepository.requestPayment(billingKey, PaymentEntity.Request(nickName ?: "")) as PaymentEntity.Response
        emit(UiState.Success(response))
    }.catch {
        emit(UiState.Error(it))
    }
}
