/*
 * Draws one day cell of the reservation calendar from a ReservationSchedule. setData runs the
 * today marker, text color, day number and selection in turn, and the selection state also picks
 * which color the POSSIBILITY selector shows.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.Resource
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import databinding.ReservationCalendarItemViewBinding
import org.joda.time.DateTime
import recycler.ItemData
import util.DateFormatter2

class ReservationCalendarItemView(context: Context) : ItemView(context) {

    val binding = ReservationCalendarItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Taken once when the view is built, so the today check compares against that date.
     */
    private val currentDate = DateTime.now()
    private val resource = Resource(context)

    private fun setDay(txt: String) {
        // An empty string clears the text; otherwise the parsed date's day of month is shown, so a
        // date on the 5th reads 5.
        binding.txtDate.text = if (txt.isNotEmpty()) DateTime.parse(txt).dayOfMonth.toString() else null
    }

    private fun setSelectedDate(isSelected: Boolean) {
        binding.txtDate.isSelected = isSelected
        binding.imgSelectedBg.isSelected = isSelected
    }

    fun setTodayMarkerVisibility(dateString: String?, isSelected: Boolean) {
        // Shown only on an unselected cell whose date string equals today's formatted date.
        binding.txtToday.visibility = if (!isSelected && dateString == DateFormatter2.toDateString(currentDate)) {
            VISIBLE
        } else {
            GONE
        }
    }

    private fun setDayTxtColor(state: ScheduleState) {
        // POSSIBILITY uses a selector that follows the selected state; other states leave the
        // color unchanged, so a recycled cell keeps its previous color.
        when (state) {
            ScheduleState.POSSIBILITY -> {
                binding.txtDate.setTextColor(resource.getColorStateList(R.color.color10_white_selected_selector))
            }
            ScheduleState.CLOSE_DAY -> {
                binding.txtDate.setTextColor(resource.getColor(R.color.colorset_DADADA))
            }
            else -> {
            }
        }
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        (data as? ReservationSchedule)?.let {
            setTodayMarkerVisibility(it.date, it.isSelected)
            setDayTxtColor(it.state)
            setDay(it.date)
            setSelectedDate(it.isSelected)
        }
    }
}
