package app.event2

/**
 * '키패드를 클릭한 이벤트'에 대한 정의
 */
sealed class ClickEvent {
    /** 지우기 버튼을 눌러 마지막 문자를 지웠을 때 발생하는 이벤트입니다. */
    object OnClickBack : ClickEvent()

    /**
     * 숫자를 클릭하여 PIN 값이 변경될 때 발생하는 이벤트입니다.
     *
     * @param value 사용자가 입력한 숫자
     * */
    data class OnClickNumber(val value: String) : ClickEvent()

    /** 지우기 버튼을 눌렀을 때 발생하는 이벤트입니다.*/
    object OnClickDelete : ClickEvent()

    /** 서버에 SSN제출하고 성공 시 다음 페이지로 이동하는 이벤트 입니다. */
    object OnClickSubmit : ClickEvent()

    /** SSN를 처음부터 다시 입력할 때 발생하는 이벤트입니다. */
    object OnClickClear : ClickEvent()
}
