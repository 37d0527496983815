/*
 * Fetches the detail of one reception review by the id in ReceptionReviewEntity.Path, returning it
 * as UiState.Success, or as UiState.Error when the API call throws.
 */
package com.valdevio.dallalia.domain.usecase.review

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import app.remote.ReviewApi
import kotlinx.coroutines.CancellationException

class GetReceptionReviewUseCase(
    private val receptionReviewRepository: ReviewApi
) {
    suspend operator fun invoke(params: ReceptionReviewEntity.Path): UiState<ReceptionReviewEntity.Response> {
        // Any Throwable from getReviewDetail except cancellation is returned as UiState.Error
        // instead of reaching the caller.
        return (try {
            val value = receptionReviewRepository.getReviewDetail(params.reviewId)
            UiState.Success(value)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops as cancelled rather than
            // receiving an error state.
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<ReceptionReviewEntity.Response>
    }
}
