package com.valdevio.dallalia.domain.usecase.log

import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import app.remote.LogApi

class PostBannerClickLogUseCase(
    private val logRepository: LogApi,
) {
    suspend operator fun invoke(request: LogBannerEntity.Request): Result<Unit> {
        // Catches every Throwable, including coroutine cancellation, and returns it as a failure
        // instead of rethrowing.
        return try {
            logRepository.sendBannerClick(request)

            Result.success(
                Unit
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
