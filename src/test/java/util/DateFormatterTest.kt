/*
 * Checks DateFormatter.checkOpen against a clock pinned with Joda's DateTimeUtils to a chosen time
 * on a Wednesday. Each test builds a week schedule, fixes the time and asserts open or closed, and
 * tearDown puts the system clock back after every test.
 */
package util

import com.valdevio.dallalia.presentation.model.DayOfWeek
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DateFormatterTest {

    /**
     * Index 2 is wednesday, the entry usesTodaysEntry replaces to match the pinned date.
     */
    private val days = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")

    /** Monday to Sunday, then holiday, lunch and dinner, as the hospital schedule lists them. */
    private fun schedule(start: String?, end: String?): List<DayOfWeek> =
        days.map { DayOfWeek(start, end, false, it) } +
            listOf(DayOfWeek(null, null, false, "holiday"), DayOfWeek("12:30", "13:30", false, "lunch"), DayOfWeek(null, null, false, "dinner"))

    private fun fixNow(hour: Int, minute: Int) {
        // 2024-01-03 is a Wednesday
        DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 1, 3, hour, minute).millis)
    }

    /**
     * Without this, the fixed clock would carry over into later tests in the same JVM.
     */
    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun openBetweenStartAndEnd() {
        fixNow(10, 0)
        assertTrue(DateFormatter.checkOpen(schedule("09:00", "18:00"), false))
    }

    @Test
    fun closedBeforeStartAndAtEnd() {
        fixNow(8, 59)
        assertFalse(DateFormatter.checkOpen(schedule("09:00", "18:00"), false))
        // 18:00 itself counts as closed, so the end time is exclusive.
        fixNow(18, 0)
        assertFalse(DateFormatter.checkOpen(schedule("09:00", "18:00"), false))
    }

    @Test
    fun closedOnHolidayOrWithoutHours() {
        fixNow(10, 0)
        assertFalse(DateFormatter.checkOpen(schedule("09:00", "18:00"), true))
        assertFalse(DateFormatter.checkOpen(schedule(null, "18:00"), false))
        assertFalse(DateFormatter.checkOpen(null, false))
    }

    @Test
    fun usesTodaysEntry() {
        fixNow(10, 0)
        val s = schedule("09:00", "18:00").toMutableList()
        // Only Wednesday's entry loses its hours, so a closed result shows that checkOpen reads
        // today's entry.
        s[2] = DayOfWeek(null, null, false, "wednesday")
        assertFalse(DateFormatter.checkOpen(s, false))
        assertEquals(true, DateFormatter.checkOpen(schedule("09:00", "18:00"), false))
    }
}
