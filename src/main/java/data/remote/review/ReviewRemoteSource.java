package data.remote.review;

import Pp.d_2;

import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity;
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck;

public interface ReviewRemoteSource {

  Object createReview(ReceptionReviewEntity.CreateBody body, d_2 continuation);

  Object deleteReview(String id, d_2 continuation);

  Object fetchReviewById(String id, d_2 continuation);

  /**
   * Paged variant: page and size are passed through as given, unlike fetchReviews, which takes no
   * paging arguments.
   */
  Object fetchReviewPage(int page, int size, d_2 continuation);

  Object fetchReviews(d_2 continuation);

  Object modifyReview(String id, ReceptionReviewEntity.ModifyBody body, d_2 continuation);

  Object validateReview(ReviewValidationCheck.Request request, d_2 continuation);
}
