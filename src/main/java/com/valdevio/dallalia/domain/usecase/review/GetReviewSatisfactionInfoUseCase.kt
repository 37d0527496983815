/*
 * Fetches the review satisfaction info once and wraps it for the UI as a cold Flow that emits a
 * single UiState. The repository result is cast to ReviewSatisfactionInfoEntity.Response. Any
 * exception thrown while fetching or casting becomes an emitted UiState.Error rather than reaching
 * the collector.
 */
package com.valdevio.dallalia.domain.usecase.review

import app.remote.ReviewApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.review.ReviewSatisfactionInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetReviewSatisfactionInfoUseCase(
    private val receptionReviewRepository: ReviewApi,
) {
    operator fun invoke(): Flow<UiState<ReviewSatisfactionInfoEntity.Response>> = flow<UiState<ReviewSatisfactionInfoEntity.Response>> {
        // Nothing runs until the Flow is collected, and each collection calls getMyReviews again.
        emit(UiState.Success(receptionReviewRepository.getMyReviews() as ReviewSatisfactionInfoEntity.Response))
    }.catch {
        // The catch sits after flow, so it covers both the call and the cast and ends the stream
        // after emitting the error.
        emit(UiState.Error(it))
    }
}
