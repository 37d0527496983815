/*
 * Lists what a wait-status badge can show: four fixed states, and time-remaining variants that
 * carry a fixed label and a remaining count.
 */
package app.reception.waitstatus

sealed class BadgeStatus {
  val isClosed: Boolean
    get() = this is ClosedState

  /**
   * True for standby, paused and active; closed and every TimeRemaining variant return false.
   */
  val isAlertState: Boolean
    get() = this in listOf(StandbyState, PausedState, ActiveState)

  object StandbyState : BadgeStatus()
  object ActiveState : BadgeStatus()
  object PausedState : BadgeStatus()
  object ClosedState : BadgeStatus()

  sealed class TimeRemaining(val label: String, val timeLeft: Int) : BadgeStatus() {
    abstract val remainTime: Int

    data class CloseTimeSoon(override val remainTime: Int) : TimeRemaining("마감시간", remainTime)
    data class DinnerTimeSoon(override val remainTime: Int) : TimeRemaining("저녁시간", remainTime)
    data class LunchTimeSoon(override val remainTime: Int) : TimeRemaining("점심시간", remainTime)
  }
}
