/*
 * Manages hospital reception reviews: validating comment text, creating, reading one, listing a
 * page, updating and deleting. All calls are suspend. Create, update and delete return Unit, so
 * their failures surface only as a thrown HttpException.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ReceptionReviewApi {

    /**
     * Validation posts the text on its own, so the check can run before createReview or
     * updateReview sends it.
     */
    @POST("/v3/hospital-reception-reviews/comments/validation")
    suspend fun validateReviewComment(@Body reviewValidationCheck: ReviewValidationCheck.Request): ReviewValidationCheck.Response // 리뷰 텍스트 유효성 체크

    @GET("/v3/hospital-reception-reviews/{reviewId}")
    suspend fun getReview(@Path("reviewId") reviewId: String): ReceptionReviewEntity.Response // Review 정보 조회

    @DELETE("/v3/hospital-reception-reviews/{reviewId}")
    suspend fun deleteReview(@Path("reviewId") reviewId: String) // Review 삭제

    @PUT("/v3/hospital-reception-reviews/{reviewId}")
    suspend fun updateReview(
        @Path("reviewId") reviewId: String,
        @Body body: ReceptionReviewEntity.ModifyBody
    ) // Review 수정

    /**
     * The list has no default paging values; passing skip 0 and limit 20 sends skip=0&limit=20.
     */
    @GET("/v3/hospital-reception-reviews")
    suspend fun getReviews(@Query("skip") skip: Int, @Query("limit") limit: Int): ResultEntity<ReceptionReviewEntity.Response> // 리뷰 리스트 불러오기

    @POST("/v3/hospital-reception-reviews")
    suspend fun createReview(@Body body: ReceptionReviewEntity.CreateBody) // Review 생성
}
