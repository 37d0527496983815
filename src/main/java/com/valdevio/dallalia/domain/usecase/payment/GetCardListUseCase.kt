/*
 * Fetches a page of cards by handing the paging values from a list request to the payment
 * repository.
 */
package com.valdevio.dallalia.domain.usecase.payment

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.card.CardEntity
import com.valdevio.dallalia.shared.model.common.RequestListEntity
import io.reactivex.Single
import repository.PaymentRepository

class GetCardListUseCase (
    private val paymentRepository: PaymentRepository
){
    /**
     * Only skip and limit are read from params, and they are passed by name; any other field
     * params holds has no effect here.
     */
    operator fun invoke(params: RequestListEntity.Params): Single<ResultEntity<CardEntity.Response>>
        = paymentRepository.getCardList(skip = params.skip, limit = params.limit)
}
