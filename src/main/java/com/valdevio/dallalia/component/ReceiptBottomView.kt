package com.valdevio.dallalia.component

import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.ui.binding3.SummaryRowBinding
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class ReceiptBottomView: ItemView {

    private var arriveTimeListener: ((String)-> Unit)? = null

    /**
     * All four buttons share this listener. Because clearSelection runs first, the toggle always
     * ends selected, and tapping a selected button again keeps it selected.
     */
    private val buttonClickListener = View.OnClickListener { view ->
        clearSelection()
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            // The event name uses the label's first two characters, e.g. "receipt_arrival_10min".
            Analytics.logPush(String.format("receipt_arrival_%smin", getButtonLabel(view)))
            // Moves the selected button above its siblings in drawing order.
            view.bringToFront()
        }
        arriveTimeListener?.invoke(getArriveTime())
    }

    private val binding: SummaryRowBinding = SummaryRowBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    init {
        initLayoutParams()

        binding.arriveTime10MinuteBtn.setOnClickListener(buttonClickListener)
        binding.arriveTime20MinuteBtn.setOnClickListener(buttonClickListener)
        binding.arriveTime30MinuteBtn.setOnClickListener(buttonClickListener)
        binding.arriveTime60MinuteBtn.setOnClickListener(buttonClickListener)
    }

    private fun getButtonLabel(view: View): String {
        // The first two characters are taken as minutes, so labels must start with two digits.
        return (view as TextView).text.subSequence(0, 2).toString()
    }

    private fun clearSelection() {
        binding.arriveTime10MinuteBtn.isSelected = false
        binding.arriveTime20MinuteBtn.isSelected = false
        binding.arriveTime30MinuteBtn.isSelected = false
        binding.arriveTime60MinuteBtn.isSelected = false
    }

    /**
     * Local time now plus the selected minutes as HH:mm, e.g. 14:55 + 10 gives "15:05" and 23:50 +
     * 20 gives "00:10". Returns "" when nothing is selected.
     */
    fun getArriveTime(): String = when {
        binding.arriveTime10MinuteBtn.isSelected -> getButtonLabel(binding.arriveTime10MinuteBtn)
        binding.arriveTime20MinuteBtn.isSelected -> getButtonLabel(binding.arriveTime20MinuteBtn)
        binding.arriveTime30MinuteBtn.isSelected -> getButtonLabel(binding.arriveTime30MinuteBtn)
        binding.arriveTime60MinuteBtn.isSelected -> getButtonLabel(binding.arriveTime60MinuteBtn)
        else -> ""
    }.run {
        when (isNotEmpty()) {
            true -> {
                DateTime().plusMinutes(toInt()).toString(DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault()))
            }
            false -> ""
        }
    }

    /**
     * Takes a lambda, unlike View.setOnClickListener; it is called with the arrival time after
     * every button tap.
     */
    fun setOnClickListener(clickListener: (String)-> Unit) {
        arriveTimeListener = clickListener
    }
}
