/*
 * Fixed label texts that WaitLabelMapper chooses from the schedule BadgeStatus; Empty is returned
 * when no label applies.
 */
package app.reception.waitstatus

sealed class WaitTimeLabel(open val text: String) {
    object CloseTime : WaitTimeLabel("마감시간")

    object CloseTimeSoon : WaitTimeLabel("곧 마감시간")

    object DinnerTimeSoon : WaitTimeLabel("곧 저녁시간")

    object Empty : WaitTimeLabel("")

    object DinnerTime : WaitTimeLabel("저녁시간")

    object LunchTime : WaitTimeLabel("점심시간")

    object LunchTimeSoon : WaitTimeLabel("곧 점심시간")
}
