/*
 * Renders one hour cell in a list. setData chooses the text and the selected state by the item's
 * concrete type, either ReservationTimeLine or ScheduleTime. Any other ItemData only reaches
 * super.setData.
 */
package com.valdevio.dallalia.ui.view.reception.reservation

import a7.ReservationHourItemBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.ScheduleTime
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine
import ja.ItemData
import org.joda.time.a_2
import va.DateFormatter2

class ReservationHourItemView(context: Context): ItemView(context) {
    val binding = ReservationHourItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(item: ItemData) {
        super.setData(item)
        if (item is ReservationTimeLine) {
            // The value from a_2() gets item.hour applied through DateFormatter2.withHour, and the
            // result is then formatted with pattern "a hh시".
            binding.hourText.text = String.format("%s", DateFormatter2.format(DateFormatter2.withHour(a_2(), item.hour), "a hh시"))
            binding.hourText.isSelected = item.isSelected
        } else if (item is ScheduleTime) {
            // ScheduleTime already carries its display text, so it is shown as is, without
            // formatting.
            binding.hourText.text = item.time
            // Selection follows the item only for POSSIBILITY; any other state is shown
            // as not selected.
            binding.hourText.isSelected = false
            when(item.state) {
                "POSSIBILITY" -> {
                    binding.hourText.isSelected = item.isSelected
                }
                "RESERVATION_FULL" -> {

                }
            }

        }
    }
}
