/*
 * Draws the selection background on one day held in mutable state. CalendarDatePickerDialog sets
 * that day on each tap and must then invalidate the decorators for the change to show.
 */
package datepicker

import android.content.Context
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.LocalDate
import resource.R

class SelectedDayDecorator(
    private val context: Context
) : com.prolificinteractive.materialcalendarview.DayViewDecorator {

    private var selectedDate: CalendarDay? = null

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Before any call to setSelectedDate, no day matches.
        return selectedDate != null && day == selectedDate
    }

    override fun decorate(view: com.prolificinteractive.materialcalendarview.DayViewFacade) {
        // The !! throws if the drawable resource cannot be loaded.
        view.setSelectionDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.selectedDayBackground
            )!!
        )
    }

    fun setSelectedDate(date: LocalDate) {
        this.selectedDate = CalendarDay.from(date)
    }
}
