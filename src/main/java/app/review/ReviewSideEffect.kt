/*
 * Defines two closed families of effects for reviews. ViewEffect covers one-shot actions such as
 * messages, finishing or navigation. FetchEffect carries loaded reviews, loading indicators and
 * dialog states.
 */
package app.review

import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload

sealed class ReviewSideEffect
{
    sealed class ViewEffect : ReviewSideEffect()
    {
        data class ShowSnackBar(val message: String) : ViewEffect()

        data object Finish : ViewEffect()

        data class NaviToHospitalDetail(val payload : HospitalDetailPayload) : ViewEffect()

        /** A comment refused for its restricted words, shown as the review form's card shows them. */
        data class ShowRestrictedKeywords(val keywords: String) : ViewEffect()
    }
    sealed class FetchEffect : ReviewSideEffect()
    {
        /**
         * isAllLoaded and isEmptyLayoutVisible are set apart from reviews; nothing here ties an
         * empty list to the empty layout.
         */
        data class FetchReviews(
            val reviews : List<Review>,
            val isAllLoaded : Boolean,
            val isEmptyLayoutVisible: Boolean
        ) : FetchEffect()

        /**
         * Each loading effect carries a visible flag, so hiding an indicator takes a separate
         * effect with false.
         */
        data class FetchLoading(val visible : Boolean) : FetchEffect()

        data class FetchSwipeLoading(val visible : Boolean) : FetchEffect()

        data class FetchCompleteModifyReviewDialogVisible(val visible : Boolean) : FetchEffect()

        data class FetchCompleteDeleteReviewDialogVisible(val visible : Boolean) : FetchEffect()

        data class FetchConfirmDeleteReviewDialogState(val dialogState : ConfirmDeleteReviewDialogState) : FetchEffect()

        data class FetchModifyReviewDialogState(val dialogState: ModifyReviewCommentDialogState) : FetchEffect()
    }
}
