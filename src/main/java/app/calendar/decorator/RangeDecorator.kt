package app.calendar.decorator

import android.content.Context
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import a2.a_2
import app.resource.ColorRes

/**
 * Colors the days selected by shouldDecorate with rangeDayText. When both dates are set, either
 * date's check decides, and useStartOffset is ignored.
 */
class RangeDecorator(
    private val context: Context,
    private val startDate: CalendarDay? = null,
    private val endDate: CalendarDay? = null,
    private val useStartOffset: Boolean = false,
) : DayViewDecorator {

    // Start date moved two days forward
    private val startOffsetDay = CalendarDay.from(startDate?.c()?.h0(2L))

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return if (startDate != null && endDate != null) {
            startDate.h(day) || endDate.i(day)
        }
        else if (useStartOffset) {
            // The day is compared with startOffsetDay only when it matches it on both f() and e().
            // Any other day is checked against startDate.
            if (startOffsetDay.f() != day.f() || startOffsetDay.e() != day.e()) {
                startDate?.i(day) ?: false
            }
            else {
                startOffsetDay?.h(day) ?: false
            }
        }
        else {
            startDate?.h(day) ?: false
        }
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(
            ForegroundColorSpan(
                a_2.c(context, ColorRes.rangeDayText)
            )
        )
    }
}
