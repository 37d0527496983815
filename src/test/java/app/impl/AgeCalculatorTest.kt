package app.impl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Ages from a birth date: full months up to a reference day, and the age-range check on 6/8 digits. */
class AgeCalculatorTest {
    private val calculator = AgeCalculator()

    @Test
    fun aMonthCountsOnlyOnceItsDayIsReached() {
        assertEquals(1, calculator.joinValues("20200315", "2020/05/10"))
        assertEquals(2, calculator.joinValues("20200315", "2020/05/15"))
        assertEquals(14, calculator.joinValues("20190101", "2020/03/01"))
    }

    @Test
    fun unreadableBirthDatesAreOutsideTheAgeRange() {
        assertEquals(-1, calculator.lengthOf("2020"))
        assertFalse(calculator.isBlankValue(null))
        assertTrue(calculator.isBlankValue("20200101"))
    }
}
