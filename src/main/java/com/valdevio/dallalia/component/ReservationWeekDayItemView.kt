/*
 * Draws one day of a week strip from a ReservationSchedule: weekday name, day number, text colors
 * and whether the cell reacts to taps. Its width is fixed at construction so that seven cells
 * share the screen width less a 72dp margin.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import databinding.ReservationWeekDayItemViewBinding
import org.joda.time.DateTime
import recycler.ItemData
import util.DateFormatter
import app.click.DensityUtils
import util.ScreenSizeHelper

class ReservationWeekDayItemView(mContext: Context) : ItemView(mContext) {

    val binding: ReservationWeekDayItemViewBinding = ReservationWeekDayItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(binding.flCalendar) {
            // a seventh of the screen width less 72dp
            layoutParams = layoutParams.apply {
                // Integer division: a 1080px screen at density 3 gives (1080 - 216) / 7 = 123px.
                width = (ScreenSizeHelper(context).width() - DensityUtils.DpDimension.toPx(72)) / 7
            }
        }
    }

    private fun setDayNameTextColor(date: DateTime) {
        binding.txtDayName.setTextColor(
                when (date.dayOfWeek) {
                    // Joda numbers weekdays from Monday as 1, so 6 is Saturday and 7 is Sunday,
                    // each with its own color.
                    6 -> ContextCompat.getColor(context, R.color.colorset01)
                    7 -> ContextCompat.getColor(context, R.color.colorset04)
                    else -> ContextCompat.getColor(context, R.color.main_black_2c3744)
                }
        )
    }

    private fun setDateTextTextColor(state: String?) {
        binding.txtDay.setTextColor(
                state?.let {
                    // Matched by the state's name string; a null state gets the same gray as
                    // CLOSE_DAY.
                    when (it) {
                        "CLOSE_DAY" -> ContextCompat.getColor(context, R.color.colorset_DADADA)
                        else -> ContextCompat.getColor(context, R.color.main_black_2c3744)
                    }
                } ?: ContextCompat.getColor(context, R.color.colorset_DADADA))
    }

    private fun setDateTextClickable(state: String?) {
        // Only the POSSIBILITY state makes the cell clickable; null or any other state turns
        // clicks off.
        isClickable = state?.let { it == "POSSIBILITY" } ?: false
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        (data as ReservationSchedule).run {
            val localDate = DateTime(date)
            setDayNameTextColor(localDate)
            binding.txtDayName.text = DateFormatter.formatWeekDay(localDate)
            binding.txtDay.text = localDate.dayOfMonth.toString()
            binding.txtDay.isSelected = isSelected
            setDateTextTextColor(state.toString())
            setDateTextClickable(state.toString())
        }
    }
}
