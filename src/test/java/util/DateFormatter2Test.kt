package util

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateFormatter2Test {

    @Test
    fun recordDate_roundTripsThroughTheScreensPattern_andReservationTimesAreBuiltOnTheDay() {
        // The fever-reducer and growth screens store formatDate(..) and parse it back as "yyyy/MM/dd".
        val measured = DateTime(2026, 12, 5, 14, 30)
        val stored = DateFormatter2.formatDate(measured)
        assertEquals("2026/12/05", stored)
        val parsed = DateTime.parse(stored, DateTimeFormat.forPattern("yyyy/MM/dd"))
        assertEquals("20261205", DateFormatter2.format(parsed, "yyyyMMdd"))
        assertEquals("2026/03/01", DateFormatter2.formatCheckedDate(LocalDate("2026-03-01")))

        // The calendar's today marker compares the server's "yyyy-MM-dd" day key.
        assertEquals("2026-12-05", DateFormatter2.toDateString(measured))

        // Picking an hour, then a minute, moves the selected day to that time; the request
        // carries the day and the "HH:mm" time.
        val hour = DateFormatter2.withHour(DateTime(2026, 12, 5, 9, 45), "15")
        assertEquals("2026-12-05 15:00", DateFormatter2.format(hour, "yyyy-MM-dd HH:mm"))
        val minute = DateFormatter2.withMinute(hour, "15:20")!!
        assertEquals("2026-12-05", DateFormatter2.toDateParam(minute))
        assertEquals("15:20", DateFormatter2.toTimeParam(minute))

        // Without an open time there is no time to show, and a missing date formats to "".
        assertNull(DateFormatter2.withTime(DateTime(2026, 12, 5, 0, 0), null))
        assertEquals("", DateFormatter2.format(null))
    }
}
