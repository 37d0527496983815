/*
 * Renders one minute cell: for a SimpleItem it shows item.item through DateFormatter.formatMinute
 * and mirrors its selection. Any other ItemData only passes to super.setData.
 */
package com.valdevio.dallalia.ui.view.reception.reservation

import a7.ReservationMinuteItemBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SimpleItem
import ja.ItemData
import va.DateFormatter

class ReservationMinuteItemView(context: Context): ItemView(context){
    val binding = ReservationMinuteItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(item: ItemData) {
        super.setData(item)
        if (item is SimpleItem) {
            binding.minuteText.text = DateFormatter.formatMinute(item.item)
            binding.minuteText.isSelected = item.isSelected
        }
    }

}
