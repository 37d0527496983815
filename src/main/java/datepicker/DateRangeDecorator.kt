/*
 * Tints days outside an optional inclusive range with the out-of-range text color. A null bound
 * means that side has no limit.
 */
package datepicker

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import resource.R

class DateRangeDecorator(
    private val context: Context,
    private val startDate: CalendarDay?,
    private val endDate: CalendarDay?
) : com.prolificinteractive.materialcalendarview.DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean {
        if (startDate == null && endDate == null) return false
        if (startDate == null && endDate != null) return day.isAfter(endDate)
        if (startDate != null && endDate == null) return day.isBefore(startDate)
        // The comparisons are strict, so the start and end days themselves stay untinted. With
        // both bounds null, nothing is tinted.
        return startDate != null && endDate != null && (day.isBefore(startDate) || day.isAfter(endDate))
    }

    override fun decorate(view: com.prolificinteractive.materialcalendarview.DayViewFacade) {
        view.addSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context, R.color.outOfRangeDayText
                )
            )
        )
    }
}
