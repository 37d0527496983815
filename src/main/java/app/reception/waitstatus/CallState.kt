/*
 * Singleton states that WaitStatusMapper stores and compares as the gauge animation color.
 */
package app.reception.waitstatus

sealed class CallState {
    object Waiting : CallState()

    object Calling : CallState()

    object Inactive : CallState()
}
