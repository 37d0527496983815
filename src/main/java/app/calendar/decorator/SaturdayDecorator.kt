package app.calendar.decorator

import android.text.style.ForegroundColorSpan
import app.dialog.CalendarDialog
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import a2.a_2

/**
 * Colors Saturdays with decoration.color, limited by minDate and maxDate when set. With only
 * minDate set, isClaimFragment switches to the startOffsetDay comparison.
 */
class SaturdayDecorator(private val decoration: CalendarDialog.DecoratorOptions.SaturdayDecorator) :
    DayViewDecorator {

    // Minimum date moved two days forward
    private val startOffsetDay = CalendarDay.from(decoration.minDate?.c()?.h0(2L))

    override fun shouldDecorate(day: CalendarDay): Boolean {
        val minDate = decoration.minDate
        val maxDate = decoration.maxDate

        return if (minDate != null && maxDate != null) {
            minDate.i(day) && maxDate.h(day) && day.c().W() == ds.b_2.SATURDAY
        }
        else if (minDate != null) {
            if (decoration.isClaimFragment) {
                // Days that match startOffsetDay on both f() and e() are checked against it; all
                // other days are checked against minDate.
                if (startOffsetDay.f() != day.f() || startOffsetDay.e() != day.e()) {
                    minDate.h(day) && day.c().W() == ds.b_2.SATURDAY
                }
                else {
                    (startOffsetDay?.i(day) ?: false) && day.c().W() == ds.b_2.SATURDAY
                }
            }
            else {
                minDate.i(day) && day.c().W() == ds.b_2.SATURDAY
            }
        }
        else {
            // With no minDate, maxDate alone is ignored and every Saturday is colored.
            day.c().W() == ds.b_2.SATURDAY
        }
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(
            ForegroundColorSpan(
                a_2.c(decoration.context, decoration.color)
            )
        )
    }
}
