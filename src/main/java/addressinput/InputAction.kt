/*
 * Closed set of input actions: two carry the typed text, three carry nothing.
 */
package addressinput

sealed class InputAction {
    data class InputDetail(val value: String):InputAction()
    data class InputNickName(val value: String):InputAction()
    object InputCleared: InputAction()
    object InputSubmitted: InputAction()
    object InputRejected: InputAction()
}
