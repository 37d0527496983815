/*
 * Wraps a PaymentWebRepository behind an invoke operator that takes a PaymentWebEntity.Request and
 * returns an RxJava Single of PaymentWebEntity.Response.
 */
package com.valdevio.dallalia.domain.usecase.payment

import app.remote.PaymentWebRepository
import com.valdevio.dallalia.shared.model.payment.PaymentWebEntity
import io.reactivex.rxjava3.core.Single

class PostUrlCardAddWebViewUseCase (
    private val paymentWebRepository: PaymentWebRepository
) {
    operator fun invoke(params: PaymentWebEntity.Request): Single<PaymentWebEntity.Response> {
        return throw NullPointerException()
    }
}
