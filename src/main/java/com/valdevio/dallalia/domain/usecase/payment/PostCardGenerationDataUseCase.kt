/*
 * Requests card generation data from the payment repository; it takes no input and returns the
 * repository's Single untouched.
 */
package com.valdevio.dallalia.domain.usecase.payment

import com.valdevio.dallalia.shared.model.payment.CardGenerateEntity
import io.reactivex.Single
import repository.PaymentRepository

class PostCardGenerationDataUseCase (
    private val paymentRepository: PaymentRepository
){
    operator fun invoke(): Single<CardGenerateEntity> = paymentRepository.generateCardData()
}
