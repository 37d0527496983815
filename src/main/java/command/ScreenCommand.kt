/*
 * Closed set of three singleton commands: start, stop and cancel.
 */
package command

sealed class ScreenCommand {
    object Start : ScreenCommand()
    object Stop : ScreenCommand()
    object Cancel : ScreenCommand()
}
