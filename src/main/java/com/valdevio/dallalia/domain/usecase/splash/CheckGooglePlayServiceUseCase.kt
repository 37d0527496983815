/*
 * Asks the splash repository whether Google Play services are available, returning its
 * Single<Boolean> unchanged.
 */
package com.valdevio.dallalia.domain.usecase.splash

import io.reactivex.Single
import repository.SplashRepository

class CheckGooglePlayServiceUseCase(
    private val splashRepository: SplashRepository
) {

    operator fun invoke(): Single<Boolean> {
        return splashRepository.checkGooglePlayService()
    }

}
