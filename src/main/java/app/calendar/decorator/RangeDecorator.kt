/*
 * Colours days with rangeDayText when they fall outside an allowed window, and the constructor
 * values decide the rule. With both start and end given, days before start or after end match.
 * With only start and useStartOffset, days in the month of start plus two days match when they
 * come before that offset day, and days in any other month match when they come after start.
 * Otherwise, days before start match.
 */
package app.calendar.decorator

import android.content.Context
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R

class RangeDecorator(
    private val context: Context,
    private val startDate: CalendarDay? = null,
    private val endDate: CalendarDay? = null,
    private val useStartOffset: Boolean = false,
) : DayViewDecorator {

    // Start date moved two days forward
    private val startOffsetDay = CalendarDay.from(startDate?.date?.plusDays(2L))

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return if (startDate != null && endDate != null) {
            // isAfter and isBefore are strict, so the start and end days themselves are never
            // coloured.
            startDate.isAfter(day) || endDate.isBefore(day)
        }
        else if (useStartOffset) {
            // Example: if start is the 10th, the offset is the 12th. In that month the 11th
            // matches, but the 12th and later days do not.
            if (startOffsetDay?.year != day.year || startOffsetDay?.month != day.month) {
                startDate?.isBefore(day) ?: false
            }
            else {
                startOffsetDay?.isAfter(day) ?: false
            }
        }
        else {
            startDate?.isAfter(day) ?: false
        }
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.rangeDayText)
            )
        )
    }
}
