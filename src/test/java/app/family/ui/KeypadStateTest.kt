/*
 * Feeds ClickEvents to KeypadState.reduce and collects each returned flow, which here always
 * yields exactly one value. Clear and the first six digits yield a new InputSSNBackNumber.State,
 * and the seventh digit yields a SendToResult side effect. The state is passed by hand from one
 * reduce call into the next.
 */
package app.family.ui

import app.event2.ClickEvent
import app.share.model.InputSSNBackNumber
import app.share.model.InputSSNBackNumber.State.PadItem.PadItemType
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The secure keypad for the SSN back digits. */
class KeypadStateTest {

    @Test
    fun clearReshufflesTheDigitsWithShuffleAndBackKeysInPlace() = runBlocking {
        val state = KeypadState().reduce(ClickEvent.OnClickClear, InputSSNBackNumber.State()).toList()
            .single() as InputSSNBackNumber.State

        // Twelve keys: ten digits plus SHUFFLE at index 9 and REMOVE at index 11, so only the
        // digit slots are reshuffled.
        assertEquals(12, state.padItems.size)
        assertEquals(PadItemType.SHUFFLE, state.padItems[9].type)
        assertEquals(PadItemType.REMOVE, state.padItems[11].type)
        assertEquals((0..9).map { it.toString() }.toSet(),
            state.padItems.filter { it.type == PadItemType.NUMBER }.map { it.value }.toSet())
    }

    @Test
    fun theSeventhDigitSendsAllSeven() = runBlocking {
        val keypad = KeypadState()
        var state = InputSSNBackNumber.State()
        "123456".forEach { digit ->
            state = keypad.reduce(ClickEvent.OnClickNumber(digit.toString()), state).toList().single() as InputSSNBackNumber.State
        }
        assertEquals(6, state.latestInputPosition)

        // latestInputPosition 6 means six digits are held. The seventh completes the number, and
        // the flow emits the side effect instead of a state.
        val result = keypad.reduce(ClickEvent.OnClickNumber("7"), state).toList().single()
        assertTrue(result is InputSSNBackNumber.SideEffect.SendToResult)
        assertEquals("1234567", (result as InputSSNBackNumber.SideEffect.SendToResult).value.concatToString())
    }
}
