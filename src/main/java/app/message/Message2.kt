/*
 * Sealed message events: InputMessage and OnClickSubmit carry text, and the other three are
 * singletons.
 */
package app.message

sealed class Message2 {
    object Empty : Message2()
    data class InputMessage(val text: String) : Message2()
    object Reset : Message2()
    object Refresh : Message2()
    data class OnClickSubmit(val text: String) : Message2()
}
