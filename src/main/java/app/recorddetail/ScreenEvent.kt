/*
 * A sealed set of events that the record detail screen sends to its handler, so a when expression
 * can cover every case. It includes a password confirmation with an agreement flag, a resume that
 * carries the reception id, a received broadcast, and button presses grouped under ButtonEvent.
 */
package app.recorddetail

sealed class ScreenEvent {

    data class OnConfirmPassword(val password: String, val isAgree: Boolean) : ScreenEvent()

    data class OnResume(val receptionId: String) : ScreenEvent()

    data object OnReceiveBroadCast : ScreenEvent()

    /**
     * The nested sealed group lets a handler match all button presses at once or each one singly.
     */
    sealed class ButtonEvent : ScreenEvent() {
        data object BackButton : ButtonEvent()

        data object CancelButton : ButtonEvent()

        data object CancelDialogConfirmButton : ButtonEvent()

        data object CancelDialogCancelButton : ButtonEvent()

        data object PreWaitingsButton : ButtonEvent()

        data object PreWaitingsDialogConfirmButton : ButtonEvent()

        data object PreWaitingsDialogSubmitFeedbackButton : ButtonEvent()

        data object QuestionnaireButton : ButtonEvent()

        data object InspectionResultButton : ButtonEvent()

        data object DocumentListButton : ButtonEvent()

        data object HospitalInfoButton : ButtonEvent()

        data object SolriViaResultButton : ButtonEvent()

        data object SolriViaExaminationButton : ButtonEvent()

        data object InfantExaminationButton : ButtonEvent()
    }

}
