package app.helpers

import android.text.SpannableString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The number field's rule: at most four integer digits and one decimal, checked on the whole edit. */
@RunWith(PhoneTestRunner::class)
class DecimalInputFilterTest {
    private val filter = DecimalInputFilter()

    /** Types text at the end of current; null keeps the typed text, "" drops it. */
    private fun type(current: String, text: String): CharSequence? =
        filter.filter(text, 0, text.length, SpannableString(current), current.length, current.length)

    @Test
    fun fourDigitsAndOneDecimalPass() {
        assertNull(type("123", "4"))
        assertNull(type("1234", ".5"))
        assertNull(type("", ".5"))
    }

    @Test
    fun aFifthDigitOrASecondDecimalIsDropped() {
        assertEquals("", type("1234", "5"))
        assertEquals("", type("12.3", "4"))
        assertEquals("", type("12", "a"))
    }

    @Test
    fun aDeletionThatLeavesAnInvalidNumberIsUndone() {
        // Deleting the point of "1234.5" would give "12345", so the deleted text comes back.
        val dest = SpannableString("1234.5")
        assertEquals(".", filter.filter("", 0, 0, dest, 4, 5).toString())
    }
}
