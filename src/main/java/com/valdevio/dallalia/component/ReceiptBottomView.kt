/*
 * Turns four text views into a single-choice picker of arrival offsets in minutes. Tapping one
 * clears the others, selects it, logs an analytics event named after its label and reports the
 * resulting clock time to the listener given through setOnClickListener. getArriveTime reads
 * whichever view is selected, takes the first two characters of its text as minutes and adds them
 * to the current time.
 */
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

    private val buttonClickListener = View.OnClickListener { view ->
        clearSelection()
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            Analytics.logEvent(String.format("receipt_arrival_%smin", getButtonLabel(view)))
            view.bringToFront()
        }
        arriveTimeListener?.invoke(getArriveTime())
    }

    private val binding: SummaryRowBinding = SummaryRowBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    init {
        initLayoutParams()

        binding.titleText.setOnClickListener(buttonClickListener)
        binding.subtitleText.setOnClickListener(buttonClickListener)
        binding.valueText.setOnClickListener(buttonClickListener)
        binding.labelText.setOnClickListener(buttonClickListener)
    }

    private fun getButtonLabel(view: View): String {
        // Takes the first two characters of the label, e.g. "15 min" gives "15", which
        // getArriveTime parses as minutes.
        return (view as TextView).text.subSequence(0, 2).toString()
    }

    private fun clearSelection() {
        binding.titleText.isSelected = false
        binding.subtitleText.isSelected = false
        binding.valueText.isSelected = false
        binding.labelText.isSelected = false
    }

    fun getArriveTime(): String = when {
        binding.titleText.isSelected -> getButtonLabel(binding.titleText)
        binding.subtitleText.isSelected -> getButtonLabel(binding.subtitleText)
        binding.valueText.isSelected -> getButtonLabel(binding.valueText)
        binding.labelText.isSelected -> getButtonLabel(binding.labelText)
        else -> ""
    }.run {
        when (isNotEmpty()) {
            true -> {
                // Example: selection "15" at 13:50 local time yields "14:05", formatted in the
                // device's default time zone.
                DateTime().plusMinutes(toInt()).toString(DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault()))
            }
            false -> ""
        }
    }

    fun setOnClickListener(clickListener: (String)-> Unit) {
        arriveTimeListener = clickListener
    }
}
