/*
 * Loads one page of reception reviews through ReviewApi, either as a suspend call returning
 * UiState or as a flow emitting a single Result; skip and limit pass straight to getReviewPage.
 */
package com.valdevio.dallalia.domain.usecase.review

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.remote.ReviewApi
import kotlinx.coroutines.CancellationException

class GetReceptionReviewListUseCase(
    private val receptionReviewRepository: ReviewApi
) {
    suspend operator fun invoke(params: ReceptionReviewEntity.PagingParameter): UiState<ResultEntity<ReceptionReviewEntity.Response>> {
        // Any Throwable from getReviewPage except cancellation is returned as UiState.Error, so
        // callers only branch on the state.
        return (try {
            val value = receptionReviewRepository.getReviewPage(params.skip, params.limit)
            UiState.Success(value)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still reaches the enclosing scope instead of
            // becoming an error state.
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<ResultEntity<ReceptionReviewEntity.Response>>
    }

    /**
     * limit defaults to 10, so invokeFlow(20) requests getReviewPage(20, 10), the page after the
     * first two pages of 10.
     */
    fun invokeFlow(skip: Int, limit: Int = 10): Flow<Result<ResultEntity<ReceptionReviewEntity.Response>>> = flow {
        // An exception from getReviewPage is captured as a failure Result, so the flow emits it
        // rather than throwing.
        val result = runCatching {
            receptionReviewRepository.getReviewPage(skip, limit)
        }
        emit(result as Result<ResultEntity<ReceptionReviewEntity.Response>>)
    }
}
