/*
 * Gives every day cell in the calendar the same base look: shouldDecorate accepts all days, and
 * decorate adds a 16-unit text size and the dayText colour from resources.
 */
package app.calendar.decorator

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R

class AllDaysDecorator(private val context: Context) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return true
    }

    override fun decorate(view: DayViewFacade) {
        // The true flag makes 16 a density-independent (dp) size rather than raw pixels.
        view.addSpan(AbsoluteSizeSpan(16, true))

        view.addSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.dayText)
            )
        )
    }
}
