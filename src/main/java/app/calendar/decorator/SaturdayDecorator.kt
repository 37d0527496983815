/*
 * Colours Saturdays with the options' colour, within the options' min and max dates. With both
 * bounds set, only Saturdays strictly between them match. With only minDate set, non-claim mode
 * takes Saturdays after minDate. Claim mode takes Saturdays after minDate plus two days when they
 * fall in that offset day's month, and Saturdays before minDate in any other month. Without
 * minDate, every Saturday matches, even if maxDate is set.
 */
package app.calendar.decorator

import android.text.style.ForegroundColorSpan
import app.dialog.CalendarDialog
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import org.threeten.bp.DayOfWeek
import androidx.core.content.ContextCompat

class SaturdayDecorator(private val decoration: CalendarDialog.DecoratorOptions.Saturday) :
    DayViewDecorator {

    // Minimum date moved two days forward
    private val startOffsetDay = CalendarDay.from(decoration.minDate?.date?.plusDays(2L))

    override fun shouldDecorate(day: CalendarDay): Boolean {
        val minDate = decoration.minDate
        val maxDate = decoration.maxDate

        return if (minDate != null && maxDate != null) {
            // Both comparisons are strict, so a Saturday that equals minDate or maxDate is not
            // coloured.
            minDate.isBefore(day) && maxDate.isAfter(day) && day.date.dayOfWeek == DayOfWeek.SATURDAY
        }
        else if (minDate != null) {
            if (decoration.isClaimFragment) {
                // Example: if minDate is the 3rd, the offset is the 5th. In that month only
                // Saturdays after the 5th match. In other months only Saturdays before the 3rd
                // match.
                if (startOffsetDay.year != day.year || startOffsetDay.month != day.month) {
                    minDate.isAfter(day) && day.date.dayOfWeek == DayOfWeek.SATURDAY
                }
                else {
                    (startOffsetDay?.isBefore(day) ?: false) && day.date.dayOfWeek == DayOfWeek.SATURDAY
                }
            }
            else {
                minDate.isBefore(day) && day.date.dayOfWeek == DayOfWeek.SATURDAY
            }
        }
        else {
            day.date.dayOfWeek == DayOfWeek.SATURDAY
        }
    }

    /**
     * The colour is a resource id from the options, and it is resolved against the options'
     * context.
     */
    override fun decorate(view: DayViewFacade) {
        view.addSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(decoration.context, decoration.color)
            )
        )
    }
}
