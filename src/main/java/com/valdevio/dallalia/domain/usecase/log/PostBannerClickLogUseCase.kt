package com.valdevio.dallalia.domain.usecase.log

import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import app.remote.LogApi
import kotlinx.coroutines.CancellationException

class PostBannerClickLogUseCase(
    private val logRepository: LogApi,
) {
    suspend operator fun invoke(request: LogBannerEntity.Request): Result<Unit> {
        // Catches every Throwable except coroutine cancellation, and returns it as a failure
        // instead of rethrowing.
        return try {
            logRepository.sendBannerClick(request)

            Result.success(
                Unit
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
