package app.review

/**
 * 한줄평 수정 바텀 시트 상태값
 *
 * @property reviewId 한줄평 ID
 * @property comment 수정할 한줄평
 * @property visible 바텀 시트 표시 여부
 */
data class ModifyReviewCommentDialogState(
    val reviewId: String,
    val comment: String,
    val visible: Boolean
) {
    companion object {
        /**
         * Closed sheet with no review selected and no comment text.
         */
        val empty = ModifyReviewCommentDialogState(
            reviewId = "",
            comment = "",
            visible = false
        )
    }
}
