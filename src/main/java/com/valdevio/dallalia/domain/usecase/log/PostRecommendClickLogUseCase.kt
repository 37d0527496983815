/*
 * Passes a recommendation click body straight to LogApi and returns its Completable unchanged, so
 * errors reach subscribers as onError.
 */
package com.valdevio.dallalia.domain.usecase.log

import com.valdevio.dallalia.shared.model.log.RecommendClickEntity
import io.reactivex.rxjava3.core.Completable
import app.remote.LogApi

class PostRecommendClickLogUseCase(
    private val logRepository: LogApi
) {

    operator fun invoke(params: RecommendClickEntity.Body): Completable {
        return logRepository.sendRecommendClick(params)
    }
}
