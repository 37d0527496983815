package family.add

import family.FamilyManagementEditMutate as FamilyEditMutate
import com.valdevio.dallalia.shared.model.kids.Gender

/**
 * Every event the add-family screen can send to its handler. Because the interface is sealed, an
 * exhaustive when over it fails to compile until a newly added event is handled. Per-row events
 * carry an Int index with no range check here, so the receiver must bound it against its current
 * list. ClickSecurityNumberPad likewise accepts any Char.
 */
sealed interface ScreenEvent {
    /**
     * 화면 진입 시
     */
    data object EnteredScreen : ScreenEvent
    /**
     * Kept separate from EnteredScreen so the handler can tell a resume apart from the first
     * entry. It carries no data, so all instances compare equal.
     */
    data object OnResume : ScreenEvent

    /**
     * 백 버튼 클릭 시
     */
    data object ClickBackButton : ScreenEvent

    /**
     * 백 버튼 클릭 시 (Android Back 버튼)
     */
    data object OnBackHandler : ScreenEvent

    /**
     * 가족구성원 추가 버튼 클릭 시
     */
    data object ClickAddFamilyButton : ScreenEvent

    /**
     * 가족구성원 삭제 버튼 클릭 시
     */
    data class ClickDeleteFamily(val index: Int) : ScreenEvent

    /**
     * 이름 입력 시
     */
    data class InputName(val index: Int, val text: String) : ScreenEvent

    /**
     * 성별 입력 시
     */
    data class ClickGender(val index: Int, val gender: Gender) : ScreenEvent

    /**
     * 생년월일 입력 시
     */
    data class InputBirthdate(val index: Int, val text: String) : ScreenEvent

    /**
     * 국적 선택 버튼 클릭
     */
    data class ClickNationalInfo(val index: Int) : ScreenEvent

    /**
     * 국적 선택 시
     */
    data class SelectNationalInfo(val index: Int, val nationalInfo: FamilyEditMutate.State.Nationality) :
        ScreenEvent

    /**
     * 국적 선택 취소 클릭
     */
    data object ClickCancelSelectNationalInfo : ScreenEvent

    /**
     * 보호자 추가 약관 체크박스 클릭
     */
    data class ClickAgreeProxyReceptionCheckbox(val isAgree: Boolean) : ScreenEvent

    /**
     * 보호자 추가 약관 화살표 클릭
     */
    data object ClickAgreeProxyReceptionArrow : ScreenEvent

    /**
     * 고유식별정보 수집 및 이용 동의 약관 체크박스 클릭
     */
    data class ClickAgreeCollectSsnCheckbox(val isAgree: Boolean) : ScreenEvent

    /**
     * 고유식별정보 수집 및 이용 동의 약관 화살표 클릭
     */
    data object ClickAgreeCollectSsnArrow : ScreenEvent

    /**
     * 회원가입 후 주민번호 뒷자리 등록하기 체크박스 클릭
     */
    data class ClickSsnBackNumberAfterRegisterCheckbox(val index: Int, val isAgree: Boolean) :
        ScreenEvent

    /**
     * 주민번호 뒷자리 입력
     */
    data class ClickSsnBackNumber(val index: Int) : ScreenEvent

    /**
     * 완료버튼 클릭 시
     */
    data object ClickCompleteButton : ScreenEvent

    /**
     * 넘어가기 버튼 클릭 시
     */
    data object ClickSkipButton : ScreenEvent

    /**
     * 메시지 다이얼로그에서 확인 버튼 클릭 시
     */
    data object ClickConfirmMessageDialogButton : ScreenEvent

    /**
     * 메시지 다이얼로그에서 취소 버튼 클릭 시
     */
    data object ClickCancelMessageDialogButton : ScreenEvent

    /**
     * 보안키패드 입력
     */
    data class ClickSecurityNumberPad(val securityNumber: Char) : ScreenEvent

    /**
     * 보안키패드 지우기 버튼 클릭
     */
    data object ClickRemoveSecurityNumber : ScreenEvent

    /**
     * 보안키패드 입력창 취소 버튼 클릭
     */
    data object ClickCancelFenneVia : ScreenEvent

    /**
     * 보안키패드 재배열 버튼 클릭
     */
    data object ClickRearrangeNumberPads : ScreenEvent

    /**
     * 보안키패드 가시모드 변경 버튼 클릭 시
     */
    data object ClickChangeSecurityVisible : ScreenEvent
}
