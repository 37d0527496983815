package pharmacy.detail

/**
 * All events for this screen. Because the class is sealed, every subtype is declared in this file,
 * so a `when` over ScreenEvent can list every case without an else branch, and adding an event
 * makes each such `when` fail to compile until it handles the new case. Events with no payload are
 * data objects, so each is one shared instance. Events that carry values are data classes, so
 * their equality and toString depend on those fields.
 */
sealed class ScreenEvent {

    /**
     * 화면 최초 진입
     */
    data object EnteredScreen : ScreenEvent()

    /**
     * 화면 resume
     */
    data object OnResume : ScreenEvent()

    /**
     * 스크롤 이벤트
     */
    data class OnScrolled(
        val scrollY: Int,
    ) : ScreenEvent()

    /**
     * 영업 시간 UI GloballyPositioned 이벤트
     */
    data class OnGloballyPositionedOpeningTime(
        val topY: Float,
        val thresholdY: Float,
    ) : ScreenEvent()

    /**
     * 영업 시간 접기 클릭
     */
    data object ClickOpeningTimeExpandable : ScreenEvent()

    /**
     * 위치 정보 UI GloballyPositioned 이벤트
     */
    data class OnGloballyPositionedLocationInfo(
        val topY: Float,
    ) : ScreenEvent()

    /**
     * 위치 정보 접기 클릭
     */
    data object ClickLocationInfoExpandable : ScreenEvent()

    /**
     * 헤더 접힘 상태 변경
     */
    data class OnChangedHeaderCollapsed(
        val isCollapsed: Boolean,
    ) : ScreenEvent()

    /**
     * 정보 수정 요청 버튼 클릭
     */
    data object ClickRequestModifyInfoButton : ScreenEvent()

    /**
     * 정보 수정 화면 결과 전달
     */
    data class ReturnFromModifyInfo(
        val message: String,
    ) : ScreenEvent()

    /**
     * 길찾기 버튼 클릭
     */
    data object ClickFindRoadButton : ScreenEvent()

    /**
     * 즐겨찾기 버튼 클릭
     */
    data object ClickFavoriteButton : ScreenEvent()

    /**
     * 전화 버튼 클릭
     */
    data object ClickCallButton : ScreenEvent()

    /**
     * 택시 호출 버튼 클릭
     */
    data object ClickCallTaxiButton : ScreenEvent()

    /**
     * 내비게이션 버튼 클릭
     */
    data object ClickNavigationButton : ScreenEvent()

    /**
     * 네이버 내비 Dialog 클릭
     */
    data object ClickNaverNavigationDialogButton : ScreenEvent()

    /**
     * 카카오 내비 Dialog 클릭
     */
    data object ClickKakaoNavigationDialogButton : ScreenEvent()

    /**
     * 내비게이션 선택 취소 (dismiss)
     */
    data object ClickCancelSelectNavigationDialogButton : ScreenEvent()

    /**
     * 지도 버튼 클릭
     */
    data object ClickMapButton : ScreenEvent()

    /**
     * 네이버 지도 Dialog 클릭
     */
    data object ClickNaverMapDialogButton : ScreenEvent()

    /**
     * 카카오 지도 Dialog 클릭
     */
    data object ClickKakaoMapDialogButton : ScreenEvent()

    /**
     * 지도 선택 취소 (dismiss)
     */
    data object ClickCancelSelectMapDialogButton : ScreenEvent()

    /**
     * 공유 버튼 클릭
     */
    data object ClickShareButton : ScreenEvent()

    /**
     * 영업 시간 탭 클릭
     */
    data object ClickOpeningTimeTab : ScreenEvent()

    /**
     * 위치 정보 탭 클릭
     */
    data object ClickLocationInfoTab : ScreenEvent()

    /**
     * 뒤로 가기 버튼 클릭
     */
    data object ClickBackButton : ScreenEvent()
}
