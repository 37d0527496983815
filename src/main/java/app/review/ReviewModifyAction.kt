package app.review

/**
 * This is sealed, so an exhaustive `when` over actions must handle every subclass. The data
 * objects carry no payload. ClickCommentModifyButton has no review ID or text, so those values
 * must come from outside the action, such as the state passed to the handler.
 */
sealed class ReviewModifyAction {

    /**
     * 화면 진입 이벤트
     */
    data object EnteredScreen : ReviewModifyAction()

    /**
     * 한줄평 수정 바텀 시트 닫기 이벤트
     */
    data object ClickCloseModifyReviewBottomSheet : ReviewModifyAction()

    /**
     * 당겨서 새로고침 이벤트
     */
    data object PullToRefresh : ReviewModifyAction()

    /**
     * 더 불러오기 이벤트
     */
    data object LoadMore : ReviewModifyAction()

    /**
     * 접수 내역 삭제 확인 다이얼로그 삭제 버튼 클릭 이벤트
     */
    data object ClickConfirmDeleteDialogDeleteButton : ReviewModifyAction()

    /**
     * 접수 내역 삭제 확인 다이얼로그 취소 버튼 클릭 이벤트
     */
    data object ClickConfirmDeleteDialogCancelButton : ReviewModifyAction()

    /**
     * 한줄평 수정 버튼 클릭 이벤트
     */
    data class ClickReviewModifyButton(
        val reviewId: String,
        val comment: String
    ) : ReviewModifyAction()

    /**
     * 뒤로가기 버튼 클릭 이벤트
     */
    data object ClickBackButton : ReviewModifyAction()

    /**
     * 병원 제목 클릭 이벤트
     */
    data class ClickHospitalTitle(
        val hospitalId: String,
        val hospitalTitle: String
    ) : ReviewModifyAction()

    /**
     * 한줄평 수정 버튼 클릭 이벤트
     */
    data object ClickCommentModifyButton : ReviewModifyAction()

    /**
     * 수정 완료 다이얼로그 확인 버튼 클릭 이벤트
     */
    data object ClickSuccessModifyDialogConfirmButton : ReviewModifyAction()

    /**
     * 접수 내역 삭제 완료 다이얼로그 확인 버튼 클릭 이벤트
     */
    data object ClickSuccessDeleteDialogConfirmButton : ReviewModifyAction()

    /**
     * 접수 내역 삭제 버튼 클릭 이벤트
     */
    data class ClickReviewDeleteButton(
        val reviewId: String
    ) : ReviewModifyAction()

    /**
     * 한줄평 입력 이벤트
     */
    data class InputComment(
        val text: String
    ) : ReviewModifyAction()
}
