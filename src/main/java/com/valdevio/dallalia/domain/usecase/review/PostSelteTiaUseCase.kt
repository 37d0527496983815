/*
 * Creates a reception review from a receptionId, a satisfaction type, the chosen items and a
 * comment, and emits exactly one Result<Unit> per collection. A non-empty comment is first sent to
 * the eligibility check. If the check rejects it, the flow emits a failure that carries the
 * rejected keywords and skips creation. An empty comment goes straight to createReview. The
 * trailing catch turns any thrown exception into Result.failure.
 */
package com.valdevio.dallalia.domain.usecase.review

import app.remote.ReviewApi
import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostSelteTiaUseCase(
  private val receptionReviewRepository: ReviewApi
) {
  operator fun invoke(
      receptionId: String,
      satisfactionType: SatisfactionType,
      satisfactionItems: List<String>,
      comment: String): Flow<Result<Unit>> = flow<Result<Unit>> {
    // An empty comment ("") skips the keyword check entirely, while even a single space triggers
    // it.
    if (comment.isNotEmpty()) {
      val reviewValidationCheckResponse =
          receptionReviewRepository.checkReviewEligibility(
              ReviewValidationCheck.Request(comment)) as ReviewValidationCheck.Response
      // When isCorrect is false, no createReview call is made for this comment.
      if (reviewValidationCheckResponse.isCorrect) {
        val parameters = ReceptionReviewEntity.CreateBody(
            receptionId = receptionId,
            satisfaction = satisfactionType,
            satisfactionItems = satisfactionItems,
            comment = comment)
        // A failure Result returned by createReview is emitted as is and does not pass through
        // catch.
        emit(receptionReviewRepository.createReview(parameters) as Result<Unit>)
      } else emit(
          Result.failure(
              RestrictedKeywordsException(
                  reviewValidationCheckResponse.wrongKeywords)))
    } else {
      val parameters =
          ReceptionReviewEntity.CreateBody(
              receptionId = receptionId,
              satisfaction = satisfactionType,
              satisfactionItems = satisfactionItems,
              comment = comment)
      emit(receptionReviewRepository.createReview(parameters) as Result<Unit>)
    }
  }.catch { emit(Result.failure(it)) }
}
