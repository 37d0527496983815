/*
 * Registers the given advertising id entity through the splash repository; the returned
 * Completable signals only completion or failure, carrying no value.
 */
package com.valdevio.dallalia.domain.usecase.splash

import com.valdevio.dallalia.domain.entity.splash.AdvertiseIdEntity
import io.reactivex.Completable
import repository.SplashRepository

class RegisterAdvertiseIdUseCase(
    private val splashRepository: SplashRepository
) {
    operator fun invoke(params: AdvertiseIdEntity): Completable {
        return splashRepository.registerAdvertiseId(params)
    }
}
