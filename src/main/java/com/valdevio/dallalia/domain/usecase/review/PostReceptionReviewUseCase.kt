/*
 * Submits a reception review through ReviewApi.createReview and hands its outcome back as a
 * Result<Unit>.
 */
package com.valdevio.dallalia.domain.usecase.review

import app.remote.ReviewApi
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity

class PostReceptionReviewUseCase(
    private val receptionReviewRepository: ReviewApi,
) {
    suspend operator fun invoke(
        params: ReceptionReviewEntity.CreateBody,
    ): Result<Unit> {
        // Nothing is caught here, so an exception thrown by createReview reaches the caller
        // instead of becoming Result.failure.
        return receptionReviewRepository.createReview(params) as Result<Unit>
    }
}
