/*
 * Returns the repository's observed continuations cast to a Single of banner results. The cast
 * checks only the Single type, not its item type.
 */
package com.valdevio.dallalia.domain.usecase.cdn

import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import continuation.call.ContinuationRepository
import io.reactivex.rxjava3.core.Single

class GetMyPageBannerUseCase constructor(
    private val cdnRepository: ContinuationRepository
) {
    operator fun invoke(): Single<BannerResultEntity<BannerEntity.Response>> =
        cdnRepository.observeContinuations() as Single<BannerResultEntity<BannerEntity.Response>>
}
