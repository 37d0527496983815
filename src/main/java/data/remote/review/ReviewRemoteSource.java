/*
 * Declares remote review calls: writes that take ReceptionReviewEntity bodies, reads by id, by
 * page or in full, and a ReviewValidationCheck request. Every method takes a Continuation as its
 * last argument and returns an untyped Object, the shape Kotlin gives suspend functions.
 */
package data.remote.review;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity;
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck;

public interface ReviewRemoteSource {

  Object createReview(ReceptionReviewEntity.CreateBody body, Continuation continuation);

  Object deleteReview(String id, Continuation continuation);

  Object fetchReviewById(String id, Continuation continuation);

  Object fetchReviewPage(int page, int size, Continuation continuation);

  Object fetchReviews(Continuation continuation);

  Object modifyReview(String id, ReceptionReviewEntity.ModifyBody body, Continuation continuation);

  Object validateReview(ReviewValidationCheck.Request request, Continuation continuation);
}
