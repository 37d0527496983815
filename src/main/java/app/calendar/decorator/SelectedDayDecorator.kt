/*
 * Draws the selectedDayBackground drawable behind one chosen day. setDate stores that day, and
 * shouldDecorate matches a cell only when it equals the stored day.
 */
package app.calendar.decorator

import android.content.Context
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.valdevio.dallalia.R
import org.threeten.bp.LocalDate
import androidx.core.content.ContextCompat

/**
 * 선택한 날짜의 배경 데코레이터 (DayViewDecorator for selected day)
 */
class SelectedDayDecorator(private val context: Context) : DayViewDecorator {

    /**
     * This is null until setDate is first called, so no cell is decorated before then. Only
     * setDate can change it.
     */
    var selectedDay: CalendarDay? = null
        private set

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return selectedDay != null && day == selectedDay
    }

    override fun decorate(view: DayViewFacade) {
        // The !! throws if the drawable resource cannot be loaded.
        ContextCompat.getDrawable(context, R.drawable.selectedDayBackground)!!.let {
            view.setBackgroundDrawable(it)
        }
    }

    fun setDate(date: LocalDate) {
        selectedDay = CalendarDay.from(date)
    }
}
