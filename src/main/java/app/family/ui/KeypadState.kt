/*
 * Drives an on-screen keypad for a seven-character entry, where reduce maps one click to at most
 * one emitted value. Typed characters live in buffer across calls, while the cursor comes from
 * state.latestInputPosition, so callers must pass back the latest emitted state to keep the two
 * aligned. Filling the last slot emits SendToResult instead of a new state.
 */
package app.family.ui

import app.event2.ClickEvent
import app.share.model.InputSSNBackNumber
import app.share.model.InputSSNBackNumber.State.PadItem
import app.share.model.InputSSNBackNumber.State.PadItem.PadItemType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class KeypadState {

    /**
     * Seven slots, indices 0 to 6, start as NUL characters, and erased slots are reset to the same
     * value.
     */
    private val buffer = CharArray(7) { 0.toChar() }

    fun reduce(action: ClickEvent, state: InputSSNBackNumber.State): Flow<Any> = flow {
        when (action) {
            ClickEvent.OnClickBack -> {
                // At position 0 there is nothing to erase, so the flow ends without emitting.
                if (state.latestInputPosition == 0) {
                    return@flow
                }
                // Clears the slot before the cursor and moves the cursor onto it: from position 3,
                // buffer[2] is cleared and the new position is 2.
                buffer[state.latestInputPosition - 1] = 0.toChar()
                emit(
                    state.copy(
                        inputItems = buffer,
                        latestInputPosition = state.latestInputPosition - 1
                    )
                )
            }
            is ClickEvent.OnClickNumber -> {
                // At position 6 (lastIndex) the seventh character completes the entry, so the
                // buffer is sent and the position is not advanced. single() throws unless value is
                // exactly one character.
                if (state.latestInputPosition == buffer.lastIndex) {
                    buffer[state.latestInputPosition] = action.value.single()
                    emit(
                        InputSSNBackNumber.SideEffect.SendToResult(buffer)
                    )
                    return@flow
                }
                buffer[state.latestInputPosition] = action.value.single()
                emit(
                    state.copy(
                        latestInputPosition = state.latestInputPosition + 1,
                        inputItems = buffer
                    )
                )
            }
            ClickEvent.OnClickSubmit -> {
                // Shuffle and backspace keys share the bottom row with the last digit
                val newNumberList = NUMBER_KEYS.shuffled().toMutableList()
                    .apply {
                        // Ten shuffled digits plus two inserts make twelve keys: shuffle at index
                        // 9 pushes the tenth digit to 10, and backspace lands at 11.
                        add(9, SHUFFLE_KEY)
                        add(11, BACKSPACE_KEY)
                    }
                emit(
                    state.copy(
                        padItems = newNumberList
                    )
                )
            }
            ClickEvent.OnClickDelete -> {
                // Flips isShown without touching the buffer or the position.
                emit(
                    state.copy(
                        isShown = state.isShown.not()
                    )
                )
            }
            ClickEvent.OnClickClear -> {
                // Rebuilds the pad with the same layout as above and re-emits the current buffer
                // contents.
                val newNumberList = NUMBER_KEYS.shuffled().toMutableList()
                    .apply {
                        add(9, SHUFFLE_KEY)
                        add(11, BACKSPACE_KEY)
                    }
                emit(
                    state.copy(
                        padItems = newNumberList,
                        inputItems = buffer
                    )
                )
            }
        }
    }

    companion object {
        private val SHUFFLE_KEY = PadItem(
            type = PadItemType.SHUFFLE,
            value = "재배열"
        )
        private val BACKSPACE_KEY = PadItem(
            type = PadItemType.REMOVE,
            value = "Back"
        )
        private val NUMBER_KEYS = listOf(
            PadItem(type = PadItemType.NUMBER, value = "0"),
            PadItem(type = PadItemType.NUMBER, value = "1"),
            PadItem(type = PadItemType.NUMBER, value = "2"),
            PadItem(type = PadItemType.NUMBER, value = "3"),
            PadItem(type = PadItemType.NUMBER, value = "4"),
            PadItem(type = PadItemType.NUMBER, value = "5"),
            PadItem(type = PadItemType.NUMBER, value = "6"),
            PadItem(type = PadItemType.NUMBER, value = "7"),
            PadItem(type = PadItemType.NUMBER, value = "8"),
            PadItem(type = PadItemType.NUMBER, value = "9")
        )
    }
}
