/*
 * Sends a payment change to the payment repository and reports only success or failure through a
 * Completable.
 */
package com.valdevio.dallalia.domain.usecase.payment

import com.valdevio.dallalia.shared.model.payment.ChangePaymentEntity
import io.reactivex.Completable
import repository.PaymentRepository

class PutChangePaymentUseCase (
    private val paymentRepository: PaymentRepository
){
    /**
     * The request is split here, so receptionId comes from its path part while body goes on whole.
     */
    operator fun invoke(params: ChangePaymentEntity.Request): Completable =
        paymentRepository.changePayment(
            receptionId = params.path.receptionId,
            body = params.body
        )
}
