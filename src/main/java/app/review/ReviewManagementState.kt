/*
 * Holds the whole screen state for review management: the list, loading flags and dialog states.
 * Collectors each read one field of it.
 */
package app.review

data class ReviewManagementState(
    val reviews: List<Review>,
    val isAllLoaded: Boolean,
    val isEmptyLayoutVisible: Boolean,
    val isLoading: Boolean,
    val isSwipeLoading: Boolean,
    val isShowModifyReviewDialog: Boolean,
    val confirmDeleteReviewDialogState: ConfirmDeleteReviewDialogState,
    val isShowCompleteDeleteReviewDialog: Boolean,
    val isShowCompleteModifyReviewDialog: Boolean,
    val modifyReviewCommentDialogState: ModifyReviewCommentDialogState
) {
    companion object {
        /**
         * Starting value with no reviews, every flag false and both dialogs in their empty states;
         * isEmptyLayoutVisible stays false until set, so nothing shows the empty layout before
         * data arrives.
         */
        val EMPTY = ReviewManagementState(
            reviews = emptyList(),
            isAllLoaded = false,
            isEmptyLayoutVisible = false,
            isLoading = false,
            isSwipeLoading = false,
            isShowModifyReviewDialog = false,
            confirmDeleteReviewDialogState = ConfirmDeleteReviewDialogState.empty,
            isShowCompleteDeleteReviewDialog = false,
            isShowCompleteModifyReviewDialog = false,
            modifyReviewCommentDialogState = ModifyReviewCommentDialogState.empty
        )
    }
}
