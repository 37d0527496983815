/*
 * Sealed set of input events, each carrying one value: a number character, a visibility flag, a
 * reset character or pad items.
 */
package app.family.register

sealed interface InputEvent {
    data class UpdateNumber(val number: Char): InputEvent
    data class UpdateVisibleShowNumber(val visible: Boolean): InputEvent
    data class ClearInputNumbers(val initValue: Char): InputEvent
    data class UpdatePadItem(val padItem: List<State.PadAction>): InputEvent
    data class ShufflePadItems(val initValue: Char): InputEvent
}
