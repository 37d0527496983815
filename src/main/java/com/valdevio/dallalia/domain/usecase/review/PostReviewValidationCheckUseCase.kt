/*
 * Exposes one review-text eligibility check in two forms: a coroutine Flow that emits a UiState,
 * and an RxJava Single for Rx callers. Both call checkReviewEligibility and cast its result to
 * ReviewValidationCheck.Response.
 */
package com.valdevio.dallalia.domain.usecase.review

import app.remote.ReviewApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle

class PostReviewValidationCheckUseCase(
  private val receptionReviewRepository: ReviewApi
) {
  /**
   * The Flow is built with the concrete Response type but declared as UiState<*>, so collectors
   * have to check the Success payload's type themselves. Any thrown exception, including a failed
   * cast, is emitted as a single UiState.Error.
   */
  operator fun invoke(request: ReviewValidationCheck.Request): Flow<UiState<*>> = flow<UiState<ReviewValidationCheck.Response>> {
    val response = receptionReviewRepository.checkReviewEligibility(request)
    emit(UiState.Success(response as ReviewValidationCheck.Response))
  }.catch {
    emit(UiState.Error(it))
  }

  fun execute(params: ReviewValidationCheck.Request): Single<ReviewValidationCheck.Response> {
    // rxSingle starts the suspend call when the Single is subscribed. A thrown exception arrives
    // through onError and is not wrapped in a UiState.
    return rxSingle { receptionReviewRepository.checkReviewEligibility(params) as ReviewValidationCheck.Response }
  }
}
