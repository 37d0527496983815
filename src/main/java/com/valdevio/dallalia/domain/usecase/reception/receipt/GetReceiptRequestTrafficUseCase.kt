/*
 * Fetches the receipt traffic response for one reception and hospital from ReceiptApi and returns
 * it as an RxJava Single.
 */
package com.valdevio.dallalia.domain.usecase.reception.receipt

import app.remote.ReceiptApi
import com.valdevio.dallalia.domain.entity.receipt.ReceiptTrafficEntity
import io.reactivex.rxjava3.core.Single

class GetReceiptRequestTrafficUseCase(
    private val receiptRepository: ReceiptApi
) {
    operator fun invoke(
        receptionId: String,
        hospitalId: String
    ): Single<ReceiptTrafficEntity.Response> {
        // The cast to the generic Single is unchecked, so only the Single type is verified here,
        // not its element type.
        return receiptRepository.getReceiptList(
            receptionId,
            hospitalId
        ) as Single<ReceiptTrafficEntity.Response>
    }
}
