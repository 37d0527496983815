/*
 * Gathers splash startup data by zipping five repository Singles into one SplashApiEntity. It
 * emits only once all five succeed; an error from any one fails the whole Single and discards the
 * other results.
 */
package com.valdevio.dallalia.domain.usecase.splash

import com.valdevio.dallalia.domain.entity.splash.SplashApiEntity
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import repository.SplashRepository

class SplashApiUseCase(
    private val splashRepository: SplashRepository
) {

    operator fun invoke(params: String): Single<SplashApiEntity> {
        // Lambda arguments arrive in source order, so any reordering of the sources must be
        // matched in the constructor call.
        return Singles.zip(
            splashRepository.getRemoteConfig(),
            splashRepository.getVersion(params),
            splashRepository.getRegion(),
            splashRepository.getReceptionMessage(),
            splashRepository.getReviewSatisfactionInfo()
        ) { remoteConfigEntity, versionEntity, regionEntity, receptionMessageObject, reviewSatisfactionInfo ->
            SplashApiEntity(
                remoteConfigEntity,
                versionEntity,
                regionEntity,
                receptionMessageObject,
                reviewSatisfactionInfo
            )
        }
    }
}
