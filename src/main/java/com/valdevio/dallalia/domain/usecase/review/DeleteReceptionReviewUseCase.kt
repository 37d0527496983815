/*
 * Deletes a reception review by id through ReviewApi, either as a suspend call returning UiState
 * or as a flow emitting one Result; both map the Result that deleteReview returns rather than
 * catching exceptions.
 */
package com.valdevio.dallalia.domain.usecase.review

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.remote.ReviewApi

class DeleteReceptionReviewUseCase(
    private val receptionReviewRepository: ReviewApi
) {
    suspend operator fun invoke(params: ReceptionReviewEntity.Path): UiState<Unit> {
        // Only a failure carried inside the returned Result becomes UiState.Error; an exception
        // thrown by deleteReview itself reaches the caller.
        return (receptionReviewRepository.deleteReview(params.reviewId) as Result<Unit>)
            .fold(
                onSuccess = { UiState.Success(it) },
                onFailure = { UiState.Error(it) }
            )
    }

    fun invokeFlow(reviewId: String): Flow<Result<Unit>> = flow {
        val result = receptionReviewRepository.deleteReview(reviewId)
        (result as Result<Unit>).fold(
            onSuccess = { emit(Result.success(Unit)) },
            onFailure = { emit(Result.failure(it)) }
        )
    }
}
