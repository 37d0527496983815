/*
 * Declares suspend-style review calls for eligibility checks, creation, listing, detail,
 * modification and deletion.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity;
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck;

import kotlin.coroutines.Continuation;

/**
 * 리뷰 관련 API
 * - 생성, 조회, 수정, 삭제, 자격 확인 등
 */
public interface ReviewApi {
    Object checkReviewEligibility(ReviewValidationCheck.Request request, Continuation continuation);
    /**
     * Creation and modification use different body types, and modification also needs the review
     * id.
     */
    Object createReview(ReceptionReviewEntity.CreateBody body, Continuation continuation);
    Object deleteReview(String id, Continuation continuation);
    Object getMyReviews(Continuation continuation);
    Object getReviewDetail(String id, Continuation continuation);
    /**
     * Paged by page and size, like the record listing.
     */
    Object getReviewPage(int page, int size, Continuation continuation);
    Object modifyReview(String id, ReceptionReviewEntity.ModifyBody body, Continuation continuation);
}
