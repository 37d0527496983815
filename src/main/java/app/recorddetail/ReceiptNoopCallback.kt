package app.recorddetail

/**
 * 접수 실시간 상태의 [QuestionnaireButton] 기본 클릭에 넘기는 아무 동작도 하지 않는 콜백.
 */
object ReceiptNoopCallback {
    /**
     * Ignores the event, so the questionnaire button reacts only to its secondary click.
     */
    fun accept(@Suppress("UNUSED_PARAMETER") it: ScreenEvent) {}
}
