/*
 * Colors the label of each Saturday with the saturdayText color, chosen by the weekday of the
 * day's date.
 */
package datepicker

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.DayOfWeek
import resource.R

class SaturdayDecorator(
    private val context: Context
) : com.prolificinteractive.materialcalendarview.DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day.date.dayOfWeek == DayOfWeek.SATURDAY
    }

    override fun decorate(view: com.prolificinteractive.materialcalendarview.DayViewFacade) {
        view.addSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.saturdayText
                )
            )
        )
    }
}
