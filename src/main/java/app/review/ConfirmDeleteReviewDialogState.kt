package app.review

/**
 * 접수 내역 삭제 확인 다이얼로그의 상태값
 *
 * @property reviewId 접수 ID
 * @property visible 다이얼로그 표시 여부
 */
data class ConfirmDeleteReviewDialogState(
    val reviewId: String,
    val visible: Boolean
) {
    companion object {
        /**
         * Hidden, with no review selected for deletion.
         */
        val empty = ConfirmDeleteReviewDialogState(
            reviewId = "",
            visible = false
        )
    }
}
