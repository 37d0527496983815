/*
 * Exposes the event badge fetch, a repository call, as an RxJava Single.
 */
package com.valdevio.dallalia.domain.usecase.event

import com.valdevio.dallalia.shared.model.event.DdocdocEventBadgeExistEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import event.DdocdocEventRepository

class GetDdocdocEventBadgeUseCase(
    private val ddocdocEventRepository: DdocdocEventRepository
) {
    /**
     * rxSingle runs the fetch per subscription; a thrown exception or failed cast ends the Single
     * with onError.
     */
    operator fun invoke(): Single<DdocdocEventBadgeExistEntity.Response> =
        rxSingle { ddocdocEventRepository.fetch() as DdocdocEventBadgeExistEntity.Response }
}
