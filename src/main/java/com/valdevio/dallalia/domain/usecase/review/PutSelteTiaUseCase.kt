/*
 * Edits a review comment as a cold flow that emits one Result. A non-empty comment is first
 * checked for restricted keywords. If the check rejects it, a failure carrying those keywords is
 * emitted; otherwise the modifyReview result is emitted.
 */
package com.valdevio.dallalia.domain.usecase.review

import app.remote.ReviewApi
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PutSelteTiaUseCase(
    private val receptionReviewRepository: ReviewApi,
) {
    /**
     * The trailing catch turns exceptions from either API call into Result.failure, so collectors
     * only receive Result values.
     */
    operator fun invoke(reviewId: String, comment: String) = flow<Result<Unit>> {
        // An empty comment skips the restricted keyword check
        if (comment.isNotEmpty()) {
            val result = receptionReviewRepository.checkReviewEligibility(
                ReviewValidationCheck.Request(comment)
            ) as ReviewValidationCheck.Response
            if (!result.isCorrect) {
                emit(Result.failure(RestrictedKeywordsException(result.wrongKeywords)))
                // Ends the flow so a rejected comment never reaches modifyReview.
                return@flow
            }
        }
        val response = receptionReviewRepository.modifyReview(
            reviewId,
            ReceptionReviewEntity.ModifyBody(comment = comment)
        )
        emit(response as Result<Unit>)
    }.catch { throwable ->
        emit(Result.failure(throwable))
    }
}
