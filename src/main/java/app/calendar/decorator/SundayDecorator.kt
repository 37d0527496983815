package app.calendar.decorator

import android.text.style.ForegroundColorSpan
import app.dialog.CalendarDialog
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import a2.a_2

/**
 * Mirrors SaturdayDecorator for Sundays, using decorator.color and the same minDate, maxDate and
 * isClaimFragment rules.
 */
class SundayDecorator(private val decorator: CalendarDialog.DecoratorOptions.SundayDecorator) : DayViewDecorator {

    // Minimum date moved two days forward
    private val startOffsetDay = CalendarDay.from(decorator.minDate?.c()?.h0(2L))

    override fun shouldDecorate(day: CalendarDay): Boolean {
        val minDate = decorator.minDate
        val maxDate = decorator.maxDate

        return if (minDate != null && maxDate != null) {
            minDate.i(day) && maxDate.h(day) && day.c().W() == ds.b_2.SUNDAY
        }
        else if (minDate != null) {
            if (decorator.isClaimFragment) {
                // Days that match startOffsetDay on both f() and e() are checked against it; all
                // other days are checked against minDate.
                if (startOffsetDay.f() != day.f() || startOffsetDay.e() != day.e()) {
                    minDate.h(day) && day.c().W() == ds.b_2.SUNDAY
                }
                else {
                    (startOffsetDay?.i(day) ?: false) && day.c().W() == ds.b_2.SUNDAY
                }
            }
            else {
                minDate.i(day) && day.c().W() == ds.b_2.SUNDAY
            }
        }
        else {
            // With no minDate, maxDate alone is ignored and every Sunday is colored.
            day.c().W() == ds.b_2.SUNDAY
        }
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(
            ForegroundColorSpan(
                a_2.c(decorator.context, decorator.color)
            )
        )
    }
}
