/*
 * Pins Joda's current time to one Thursday noon before each test and releases it afterwards. This
 * makes ScheduleHelper's age, weekday, today and time-range results the same whenever the tests
 * run. Covered are age from a compact birth date, waiting minutes as Korean text, weekday
 * characters, and resident number to birth date with its century. Also covered are compact date
 * formatting and same-day and time-range checks.
 */
package app.shared.datetime

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Ages, waiting times, weekdays and birth dates as the reception and family screens show them. */
class ScheduleHelperTest {
    @Before
    fun fixToday() {
        // Thursday 14 March 2024, noon.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 3, 14, 12, 0).millis)
    }

    @After
    fun releaseToday() {
        // Needed after every test, or the fixed time would leak into later tests in the same JVM.
        DateTimeUtils.setCurrentMillisSystem()
    }

    @Test
    fun ageDropsAYearUntilTheBirthday() {
        // Born one day after today's month and day gives nine, because the tenth birthday is
        // tomorrow. Born on today's date gives ten.
        assertEquals(9, ScheduleHelper.calculateAge("20140315"))
        assertEquals(10, ScheduleHelper.calculateAge("20140314"))
        // Empty or null input gives -1 instead of throwing.
        assertEquals(-1, ScheduleHelper.calculateAge(""))
        assertEquals(-1, ScheduleHelper.calculateAge(null))
    }

    @Test
    fun waitingMinutesRoundUpAndShowHours() {
        // Zero minutes reads as available right away.
        assertEquals("바로가능", ScheduleHelper.formatMinutes(0.0))
        // Fractions round up: 0.2 becomes one minute, and 90.2 becomes 91, shown as one hour and
        // 31 minutes. An even 60 drops the minutes part.
        assertEquals("1분", ScheduleHelper.formatMinutes(0.2))
        assertEquals("59분", ScheduleHelper.formatMinutes(59.0))
        assertEquals("1시간", ScheduleHelper.formatMinutes(60.0))
        assertEquals("1시간 31분", ScheduleHelper.formatMinutes(90.2))
    }

    @Test
    fun weekdaysFollowJodaNumbering() {
        // Joda numbering: 1 is Monday and 7 is Sunday. The out-of-range 0 gives an empty string.
        assertEquals("월", ScheduleHelper.koreanWeekdayChar(1))
        assertEquals("일", ScheduleHelper.koreanWeekdayChar(7))
        assertEquals("", ScheduleHelper.koreanWeekdayChar(0))
        // Thursday is 4 in Joda but 3 here, so this index counts from zero at Monday.
        assertEquals(3, ScheduleHelper.currentDayOfWeekIndex())
    }

    @Test
    fun residentNumberGivesTheBirthDateWithItsCentury() {
        // The digit after the hyphen sets the century: 1 and 6 give the 1900s and 3 and 4 the
        // 2000s.
        assertEquals("19900101", ScheduleHelper.residentNumberToBirthDate("900101-1"))
        assertEquals("19900101", ScheduleHelper.residentNumberToBirthDate("900101-6"))
        assertEquals("20150101", ScheduleHelper.residentNumberToBirthDate("150101-3"))
        assertEquals("20150101", ScheduleHelper.residentNumberToBirthDate("150101-4"))
    }

    @Test
    fun compactDatesRoundTrip() {
        assertEquals("20240314", ScheduleHelper.todayCompactDate())
        assertEquals("2024/03/14", ScheduleHelper.toFormattedDate("20240314"))
        // Null input passes through as null.
        assertNull(ScheduleHelper.toFormattedDate(null))
    }

    @Test
    fun sameDayComparesTheCalendarDay() {
        val now = DateTime.now()
        assertTrue(ScheduleHelper.isSameDay(now, now.withHourOfDay(1)))
        assertFalse(ScheduleHelper.isSameDay(now, now.plusDays(1)))
        // A null second date never counts as the same day.
        assertFalse(ScheduleHelper.isSameDay(now, null))
    }

    @Test
    fun timeRangeHoldsOnlyBetweenItsInstants() {
        // Holds because the pinned noon falls between 9 and 18 on that day. A range that starts at
        // 13 has not begun yet.
        assertTrue(ScheduleHelper.isValidTimeRange("2024-03-14T09:00:00", "2024-03-14T18:00:00"))
        assertFalse(ScheduleHelper.isValidTimeRange("2024-03-14T13:00:00", "2024-03-14T18:00:00"))
    }
}
