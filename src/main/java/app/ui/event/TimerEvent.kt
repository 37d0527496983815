/*
 * Timer commands with no data, plus SetOnCountDown, which carries an integer time.
 */
package app.ui.event

sealed class TimerEvent {
    object StartTimer : TimerEvent()
    object StopTimer : TimerEvent()
    object PauseTimer : TimerEvent()
    object ResetTimer : TimerEvent()

    data class SetOnCountDown(val time: Int) : TimerEvent()
}
