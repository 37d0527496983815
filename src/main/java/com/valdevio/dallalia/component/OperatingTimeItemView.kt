/*
 * Binds one OperatingTime row. The day and time texts are copied from the item, and the day label
 * is coloured by the day it names, using one of three colours resolved once from resources.
 */
package com.valdevio.dallalia.component

import databinding.OperatingTimeItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.OperatingTime
import recycler.ItemData

class OperatingTimeItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ItemView(context, attributeSet) {

    /**
     * Resolved lazily on the first bind that needs it, then kept for the life of the view.
     */
    private val weekdayColor by lazy {
        ContextCompat.getColor(context, R.color.main_black_2c3744)
    }
    private val saturdayColor by lazy {
        ContextCompat.getColor(context, R.color.colorset39)
    }
    private val weekendColor by lazy {
        ContextCompat.getColor(context, R.color.colorset04)
    }

    val binding = OperatingTimeItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Matching is by exact label. The Sunday and public-holiday labels get weekendColor, the
     * Saturday label gets saturdayColor, and null or any other text gets weekdayColor.
     */
    private fun setOperatingTimeColor(day: String?) {
        binding.dayText.setTextColor(
            when (day) {
                "일요일", "공휴일" -> {
                    weekendColor
                }
                "토요일" -> {
                    saturdayColor
                }
                else -> {
                    weekdayColor
                }
            }
        )
    }

    override fun setData(item: ItemData?) {
        super.setData(item)
        // Other item types leave the previous day text, time text and colour as they were.
        if (item is OperatingTime) {
            setOperatingTimeColor(item.day)
            binding.dayText.text = item.day
            binding.timeText.text = item.time
        }
    }
}
