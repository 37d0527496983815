/*
 * Gives every calendar day the base look, 16 dp text in the dayText color, because shouldDecorate
 * accepts all days.
 */
package datepicker

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import resource.R

class DefaultDayDecorator(
    private val context: Context
) : com.prolificinteractive.materialcalendarview.DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return true
    }

    override fun decorate(view: com.prolificinteractive.materialcalendarview.DayViewFacade) {
        view.run {
            // The true flag makes the size density-independent pixels rather than raw pixels.
            addSpan(AbsoluteSizeSpan(16, true))
            addSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.dayText
                    )
                )
            )
        }
    }
}
