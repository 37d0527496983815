/*
 * Sends a banner impression log through LogApi and reports the outcome as a Result, so callers can
 * check a failed send without a try block.
 */
package com.valdevio.dallalia.domain.usecase.log

import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import app.remote.LogApi
import kotlinx.coroutines.CancellationException

class PostBannerExposureLogUseCase(
    private val logRepository: LogApi
) {

    suspend operator fun invoke(request: LogBannerEntity.Request): Result<Unit> {
        // Any Throwable except cancellation is turned into a failure result rather than
        // thrown.
        return try {
            logRepository.sendBannerImpression(request)

            Result.success(
                Unit
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine still stops it.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
