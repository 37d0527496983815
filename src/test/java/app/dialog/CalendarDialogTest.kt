/*
 * Drives CalendarDialog in a Robolectric activity. Tapping a day updates the title's text and
 * selected state, and then tapping the title hands the pick to the listener and closes the dialog.
 * Without a pick, tapping the title does nothing.
 */
package app.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.di.ResourceIds
import org.joda.time.DateTime
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import org.threeten.bp.LocalDate

@RunWith(PhoneTestRunner::class)
class CalendarDialogTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tappedDayIsShownAndConfirmHandsItToTheListener() {
        var picked: DateTime? = null
        val dialog = CalendarDialog(activity, null, true) { picked = it }
        dialog.show()
        val today = LocalDate.now()

        // Day cells are found by their CalendarDay tag, so today's cell is clicked the way a user
        // would click it.
        dialog.findViewById<MaterialCalendarView>(ResourceIds.calendarView)!!
            .findViewWithTag<View>(CalendarDay.from(today)).performClick()
        val title = dialog.findViewById<TextView>(ResourceIds.titleText)!!
        // Month and day are zero-padded to two digits in the title.
        assertEquals("%d년 %02d월 %02d일 선택".format(today.year, today.monthValue, today.dayOfMonth), title.text.toString())
        assertTrue(title.isSelected)

        title.performClick()
        // The listener receives a DateTime at midnight of the picked day.
        assertEquals(DateTime(today.year, today.monthValue, today.dayOfMonth, 0, 0), picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun confirmWithoutAPickKeepsTheDialogOpen() {
        var picked: DateTime? = null
        val dialog = CalendarDialog(activity, null, true) { picked = it }
        dialog.show()

        // The title is clicked before any day has been picked.
        dialog.findViewById<TextView>(ResourceIds.titleText)!!.performClick()
        assertNull(picked)
        assertTrue(dialog.isShowing)
    }
}
