/*
 * Implements ReviewRemoteSource by forwarding each call to one of two APIs: fetchReviews reads
 * satisfaction info from the content API, and every other call goes to the reception review API.
 * Validation, single-review and page fetches return the API result unchanged. Delete, create and
 * modify run inside CoroutineRunner.runCatchingSuspend, so they return Result<Unit> instead of the
 * API's own return type.
 */
package app.reception.review

import app.coroutine.CoroutineRunner
import app.remote.api.AppContentApi
import app.remote.api.ReceptionReviewApi
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import data.remote.review.ReviewRemoteSource

class ReceptionReviewGateway(
    private val receptionReviewService: ReceptionReviewApi,
    private val ddocdocCdnService: AppContentApi,
) : ReviewRemoteSource {
    override suspend fun validateReview(body: ReviewValidationCheck.Request) =
        receptionReviewService.validateReviewComment(body)

    override suspend fun fetchReviews() = ddocdocCdnService.getSatisfactionInfo()

    override suspend fun fetchReviewById(id: String) = receptionReviewService.getReview(id)

    override suspend fun deleteReview(id: String): Result<Unit> {
        return CoroutineRunner.runCatchingSuspend {
            receptionReviewService.deleteReview(id)
        }
    }

    override suspend fun createReview(body: ReceptionReviewEntity.CreateBody): Result<Unit> {
        return CoroutineRunner.runCatchingSuspend {
            receptionReviewService.createReview(body)
        }
    }

    /**
     * Page and size are passed to the API as given, with no range checks here.
     */
    override suspend fun fetchReviewPage(
        page: Int,
        size: Int
    ) = receptionReviewService.getReviews(page, size)

    override suspend fun modifyReview(
        id: String,
        body: ReceptionReviewEntity.ModifyBody
    ): Result<Unit> {
        return CoroutineRunner.runCatchingSuspend {
            receptionReviewService.updateReview(id, body)
        }
    }
}
