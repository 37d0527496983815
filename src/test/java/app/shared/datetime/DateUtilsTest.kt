/*
 * Checks the Joda DateTime extension formatters, their DateUtils object counterparts, and the date
 * rules and time regexes that screens rely on. Everything runs against one fixed afternoon value
 * whose month, day, minute and second are single digits, so padding shows in each pattern.
 */
package app.shared.datetime

import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

/** The date formatters and rules that screens show dates and times with. */
class DateUtilsTest {
    /**
     * Built in the JVM's default zone. The hour 15 separates the 24-hour forms from the 12-hour
     * ones.
     */
    private val date = DateTime(2024, 3, 9, 15, 5, 7)

    @Test
    fun formattersWriteTheirPatterns() {
        assertEquals("2024-03-09", date.toHyphenDate())
        assertEquals("20240309", date.toYyyyMmDd())
        assertEquals("2024.03.09", date.toDateDot())
        assertEquals("2024/03/09", date.toYyyyMmDdSlash())
        assertEquals("15:05", date.toHourMinute())
        // Twelve-hour clock with a zero-padded hour and no am/pm marker. The next line leaves the
        // hour unpadded.
        assertEquals("03:05", date.toTwelveHourMinute())
        assertEquals("3:05", date.toTwelveHourFormat())
        assertEquals("24.03.09", date.toYyMmDdDot())
        assertEquals("2024-03-09 15:05", date.toDateTimeMinutes())
        // Month and day are unpadded in this form but padded in the padded and full forms below.
        assertEquals("3월 9일", date.toMonthDay())
        assertEquals("2024년 3월", date.toKoreanYearMonth())
        assertEquals("2024년 03월", date.toKoreanYearMonthPadded())
        assertEquals("2024년 03월 09일", date.toKoreanFullDate())
    }

    @Test
    fun theObjectFormsMatchTheExtensions() {
        // The object methods must agree with the extensions, so changing only one side breaks this
        // test.
        assertEquals(date.toHyphenDate(), DateUtils.toHyphenDate(date))
        assertEquals(date.toMonthDay(), DateUtils.toMonthDayKorean(date))
        assertEquals(date.toDateTimeSeconds(), DateUtils.toDateTimeSeconds(date))
    }

    @Test
    fun dateTimeSecondsShowsTwentyFourHourTime() {
        assertEquals("2024-03-09 15:05:07", date.toDateTimeSeconds())
    }

    @Test
    fun nullDateFormatsAsEmpty() {
        // A null date formats as an empty string instead of throwing.
        assertEquals("", formatWith(null, DateFormat2.HH_MM.value))
    }

    @Test
    fun eveningIsSixPmToMidnight() {
        // Hours 18 and 23 count as evening and 17 does not.
        assertTrue(date.withHourOfDay(18).isEvening())
        assertTrue(date.withHourOfDay(23).isEvening())
        assertFalse(date.withHourOfDay(17).isEvening())
    }

    @Test
    fun sameDateIgnoresTheTime() {
        // Midnight of the same day still matches, and the next day does not.
        assertTrue(date.isSameDate(date.withHourOfDay(0)))
        assertFalse(date.isSameDate(date.plusDays(1)))
    }

    @Test
    fun withHourMinuteTakesHourAndMinuteFromText() {
        // Only the hour and minute are taken from the text, and the day stays the same.
        val moved = date.withHourMinute("09:30")!!
        assertEquals(9, moved.hourOfDay)
        assertEquals(30, moved.minuteOfHour)
        assertEquals(date.dayOfMonth, moved.dayOfMonth)
        // A null receiver gives null.
        assertEquals(null, (null as DateTime?).withHourMinute("09:30"))
    }

    @Test
    fun withTimeKeepsTheHourOnly() {
        // Text holding only an hour sets the minutes to zero.
        val moved = date.withTime("07")!!
        assertEquals(7, moved.hourOfDay)
        assertEquals(0, moved.minuteOfHour)
    }

    @Test
    fun parseReadsThePattern() {
        val parsed = "2024-03-09".parseDateTime(DateFormat2.YYYY_MM_DD_HYPHEN)
        assertEquals(2024, parsed.year)
        assertEquals(3, parsed.monthOfYear)
        assertEquals(9, parsed.dayOfMonth)
    }

    @Test
    fun timeRegexesAcceptTwentyFourHourAndKoreanAmPm() {
        assertTrue(hourMinuteRegex.matches("9:05"))
        assertTrue(hourMinuteRegex.matches("23:59"))
        // The hour part stops at 23, so 24 fails, while a single-digit hour passes.
        assertFalse(hourMinuteRegex.matches("24:00"))
        assertTrue(amPmHourMinuteRegex.matches("오후 3:05"))
        // The space after the Korean marker is optional, and an English marker does not match.
        assertTrue(amPmHourMinuteRegex.matches("오후3:05"))
        assertFalse(amPmHourMinuteRegex.matches("PM 3:05"))
    }
}
