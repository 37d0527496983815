/*
 * Implements ReviewApi by forwarding each call to a ReviewRemoteSource with no extra logic. The
 * listing, detail and eligibility calls return whatever the source returns, while create, modify
 * and delete results are cast to Result<Unit>.
 */
package review.data

import app.remote.ReviewApi
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import data.remote.review.ReviewRemoteSource

class ReceptionReviewRepositoryAdapter(
    private val dataSource: ReviewRemoteSource,
) : ReviewApi {
    override suspend fun getReviewPage(page: Int, pageSize: Int) = dataSource.fetchReviewPage(page, pageSize)

    override suspend fun createReview(body: ReceptionReviewEntity.CreateBody): Result<Unit> {
        // The cast checks only that the value is a Result. Because of generic erasure, the payload
        // type is not verified here.
        return dataSource.createReview(body) as Result<Unit>
    }

    override suspend fun getMyReviews() = dataSource.fetchReviews()

    override suspend fun getReviewDetail(reviewId: String) = dataSource.fetchReviewById(reviewId)

    override suspend fun modifyReview(reviewId: String, body: ReceptionReviewEntity.ModifyBody): Result<Unit> {
        return dataSource.modifyReview(reviewId, body) as Result<Unit>
    }

    override suspend fun deleteReview(reviewId: String): Result<Unit> {
        return dataSource.deleteReview(reviewId) as Result<Unit>
    }

    override suspend fun checkReviewEligibility(request: ReviewValidationCheck.Request) = dataSource.validateReview(request)
}
