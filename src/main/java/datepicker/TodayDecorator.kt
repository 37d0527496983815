/*
 * Gives the current day the todayBackground selection drawable. Today is read from
 * CalendarDay.today() each time a day is tested.
 */
package datepicker

import android.content.Context
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import resource.R

class TodayDecorator(
    private val context: Context
) : com.prolificinteractive.materialcalendarview.DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return CalendarDay.today() == day
    }

    override fun decorate(view: com.prolificinteractive.materialcalendarview.DayViewFacade) {
        view.setSelectionDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.todayBackground
            )!!
        )
    }
}
