package com.valdevio.dallalia.domain.usecase.log

import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import app.remote.LogApi

class PostBannerExposureLogUseCase(
    private val logRepository: LogApi
) {

    suspend operator fun invoke(request: LogBannerEntity.Request): Result<Unit> {
        // Any Throwable, cancellation included, is turned into a failure result rather than
        // thrown.
        return try {
            logRepository.sendBannerImpression(request)

            Result.success(
                Unit
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
