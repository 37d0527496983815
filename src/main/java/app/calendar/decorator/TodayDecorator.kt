/*
 * Puts the todayBackground drawable behind the cell for the current date. today() is read on every
 * check, so the match follows the device date whenever days are re-evaluated.
 */
package app.calendar.decorator

import android.content.Context
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R

class TodayDecorator(private val mContext: Context) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return CalendarDay.today() == day
    }

    override fun decorate(view: DayViewFacade) {
        // The !! throws if the drawable cannot be loaded.
        ContextCompat.getDrawable(mContext, R.drawable.todayBackground)!!.let {
            view.setBackgroundDrawable(it)
        }
    }
}
