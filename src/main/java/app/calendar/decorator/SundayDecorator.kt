/*
 * Colours Sundays with the options' colour, within the options' min and max dates. With both
 * bounds set, only Sundays strictly between them match. With only minDate set, non-claim mode
 * takes Sundays after minDate. Claim mode takes Sundays after minDate plus two days when they fall
 * in that offset day's month, and Sundays before minDate in any other month. Without minDate,
 * every Sunday matches.
 */
package app.calendar.decorator

import android.text.style.ForegroundColorSpan
import app.dialog.CalendarDialog
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import org.threeten.bp.DayOfWeek
import androidx.core.content.ContextCompat

class SundayDecorator(private val decorator: CalendarDialog.DecoratorOptions.Sunday) : DayViewDecorator {

    // Minimum date moved two days forward
    private val startOffsetDay = CalendarDay.from(decorator.minDate?.date?.plusDays(2L))

    override fun shouldDecorate(day: CalendarDay): Boolean {
        val minDate = decorator.minDate
        val maxDate = decorator.maxDate

        return if (minDate != null && maxDate != null) {
            // The comparisons are strict, so a Sunday equal to either bound is left uncoloured.
            minDate.isBefore(day) && maxDate.isAfter(day) && day.date.dayOfWeek == DayOfWeek.SUNDAY
        }
        else if (minDate != null) {
            if (decorator.isClaimFragment) {
                // Example: if minDate is the 3rd, the offset is the 5th. In that month only
                // Sundays after the 5th match. In other months only Sundays before the 3rd match.
                if (startOffsetDay.year != day.year || startOffsetDay.month != day.month) {
                    minDate.isAfter(day) && day.date.dayOfWeek == DayOfWeek.SUNDAY
                }
                else {
                    (startOffsetDay?.isBefore(day) ?: false) && day.date.dayOfWeek == DayOfWeek.SUNDAY
                }
            }
            else {
                minDate.isBefore(day) && day.date.dayOfWeek == DayOfWeek.SUNDAY
            }
        }
        else {
            day.date.dayOfWeek == DayOfWeek.SUNDAY
        }
    }

    /**
     * The colour is a resource id from the options, resolved against the options' context.
     */
    override fun decorate(view: DayViewFacade) {
        view.addSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(decorator.context, decorator.color)
            )
        )
    }
}
