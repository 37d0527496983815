/*
 * Updates a reception review by passing the request's path review id and its body to
 * ReviewApi.modifyReview.
 */
package com.valdevio.dallalia.domain.usecase.review

import app.remote.ReviewApi
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity

class PutReceptionReviewUseCase(
    private val receptionReviewRepository: ReviewApi,
) {
    /**
     * Returns whatever modifyReview returns and does not catch errors.
     */
    suspend operator fun invoke(params: ReceptionReviewEntity.Request) =
        receptionReviewRepository.modifyReview(
            params.path.reviewId,
            params.body
        )
}
