/*
 * Tests CommonCalendarContainer on the application context. buildResult lays out one closed entry
 * for each day of the month that contains a given date. The paging methods move currentDateTime by
 * a month, between a minimum at the current month's first day and an optional maximum set in
 * months. updateSchedules writes the given schedules over the days of the shown month and keeps
 * the day passed to emitSchedule selected. The paging and schedule tests read the current date, so
 * their expected values are worked out from DateTime.now too.
 */
package com.valdevio.dallalia.component

import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The reservation calendar: a month's days, paging within its bounds and merging the schedules by date. */
@RunWith(PhoneTestRunner::class)
class CommonCalendarContainerTest {

    private fun container() = CommonCalendarContainer(ApplicationProvider.getApplicationContext())

    @Test
    fun buildResult_listsEveryDayOfTheMonthClosed() {
        // February 2024 is a leap-year month: 29 days, starting on a Thursday and ending on the
        // 29th; the 17th given here does not change the range.
        val result = container().buildResult(DateTime(2024, 2, 17, 10, 0))

        assertEquals(29, result.items.size)
        assertEquals("2024-02-01", result.items.first().date)
        assertEquals("2024-02-29", result.items.last().date)
        assertEquals("Thu", result.items.first().day)
        // Before any schedule arrives every day is CLOSE_DAY.
        assertTrue(result.items.all { it.state == ScheduleState.CLOSE_DAY })
    }

    @Test
    fun paging_stopsAtTheBounds() {
        val calendar = container()
        val thisMonth = DateTime.now().monthOfYear

        // minDate is this month's first day, so the calendar can't go back before it.
        assertTrue(calendar.isBeforeMinDate())
        // A backward move at the minimum leaves the month unchanged.
        calendar.moveToPreviousMonth()
        assertEquals(thisMonth, calendar.currentDateTime.monthOfYear)

        // Without a maxDate the calendar pages forward; with one month allowed it stops after one step.
        assertFalse(calendar.isAfterMaxDate())
        // setMaxDate(1) lets the calendar move exactly one month forward, as the next lines show.
        calendar.setMaxDate(1)
        calendar.moveToNextMonth()
        assertEquals(DateTime.now().plusMonths(1).monthOfYear, calendar.currentDateTime.monthOfYear)
        assertTrue(calendar.isAfterMaxDate())
        // A second forward move is refused, so the month stays one ahead.
        calendar.moveToNextMonth()
        assertEquals(DateTime.now().plusMonths(1).monthOfYear, calendar.currentDateTime.monthOfYear)
    }

    @Test
    fun updateSchedules_replacesTheMatchingDaysAndMarksTheSelectedOne() {
        val calendar = container()
        // First day of the shown month; day 3 and day 5 are two and four days later, both inside
        // it.
        val first = calendar.currentDateTime.dayOfMonth().withMinimumValue()
        val day3 = first.plusDays(2).toString("yyyy-MM-dd")
        val day5 = first.plusDays(4).toString("yyyy-MM-dd")
        val open3 = ReservationSchedule("", day3, ScheduleState.POSSIBILITY)
        // emitSchedule marks this day as the chosen one before the update.
        calendar.emitSchedule(open3)

        // The 1999 entry lies outside the shown month and is not added to the list.
        calendar.updateSchedules(listOf(open3, ReservationSchedule("", day5, ScheduleState.POSSIBILITY),
            ReservationSchedule("", "1999-01-01", ScheduleState.POSSIBILITY)))

        // schedules is private, so the test reads it by reflection, and renaming the field breaks
        // this test.
        @Suppress("UNCHECKED_CAST")
        val items = calendar.javaClass.getDeclaredField("schedules").let {
            it.isAccessible = true
            it.get(calendar) as List<ReservationSchedule>
        }
        assertEquals(ScheduleState.POSSIBILITY, items.first { it.date == day3 }.state)
        // The update keeps the emitted day selected and leaves other days unselected.
        assertTrue(items.first { it.date == day3 }.isSelected)
        assertEquals(ScheduleState.POSSIBILITY, items.first { it.date == day5 }.state)
        assertFalse(items.first { it.date == day5 }.isSelected)
        assertTrue(items.none { it.date == "1999-01-01" })
    }
}
