/*
 * Displays one alarm type as a list row with four time choices: before, default, after and none.
 * setData shows the item's times, highlights the choice equal to its selectedTime and tags each
 * choice view with the item. A click highlights only that view, writes its time into the item and
 * emits Pair("selectedTime", item) through the item's processor, so listeners learn of the change.
 */
package com.valdevio.dallalia.ui.view.prescription.alarm

import a7.AlarmListItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.prescription.PrescriptionAlarmTypeItem
import io.reactivex.processors.BehaviorProcessor
import ja.ItemData

class PrescriptionAlarmListItemView(context: Context) : ItemView(context) {
    /**
     * One listener serves all four choice views; onItemClick tells them apart by view id.
     */
    private val clickListener = OnClickListener { v -> onItemClick(v) }

    private val binding = AlarmListItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Taken from the most recently bound item; null until setData runs, and emission is skipped
     * then.
     */
    private var updateSubject: BehaviorProcessor<Pair<String, PrescriptionAlarmTypeItem>>? =
        null

    init {
        applyDefaultLayoutParams()
        binding.beforeTimeText.setOnClickListener(clickListener)
        binding.currentTimeText.setOnClickListener(clickListener)
        binding.afterTimeText.setOnClickListener(clickListener)
        binding.noSelectTimeText.setOnClickListener(clickListener)
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        // The data must be a PrescriptionAlarmTypeItem or the cast throws.
        val item = data as PrescriptionAlarmTypeItem
        updateSubject = item.updateSubject

        binding.titleText.text = item.type.title

        binding.beforeTimeText.text = item.type.beforeTime
        binding.beforeTimeText.tag = data
        binding.beforeTimeText.isSelected = item.type.beforeTime == item.selectedTime

        binding.currentTimeText.text = item.type.defaultTime
        binding.currentTimeText.tag = data
        binding.currentTimeText.isSelected = item.type.defaultTime == item.selectedTime

        binding.afterTimeText.text = item.type.afterTime
        binding.afterTimeText.tag = data
        binding.afterTimeText.isSelected = item.type.afterTime == item.selectedTime

        // When the type has no text for this choice, a fixed label is shown instead.
        binding.noSelectTimeText.text =
            if (item.type.noSelectTime.isEmpty()) "선택안함" else item.type.noSelectTime
        binding.noSelectTimeText.tag = data
        binding.noSelectTimeText.isSelected = item.type.noSelectTime == item.selectedTime
    }

    /**
     * Clears all four views before selecting the clicked one, so one highlight shows at a time.
     */
    private fun setSelectedView(view: View) {
        binding.beforeTimeText.isSelected = false
        binding.currentTimeText.isSelected = false
        binding.afterTimeText.isSelected = false
        binding.noSelectTimeText.isSelected = false

        view.isSelected = true
    }

    private fun onItemClick(v: View) {
        setSelectedView(v)
        // The tag was set to the bound item in setData, which routes the change to the right item.
        val item = v.tag as PrescriptionAlarmTypeItem
        var selectedTime = ""
        when (v.id) {
            R.id.beforeTimeText -> {
                selectedTime = binding.beforeTimeText.text.toString()
            }
            R.id.currentTimeText -> {
                selectedTime = binding.currentTimeText.text.toString()
            }
            R.id.afterTimeText -> {
                selectedTime = binding.afterTimeText.text.toString()
            }
        }
        // Stored on the item itself, so rebinding the same item keeps the choice highlighted.
        item.selectedTime = selectedTime
        if (updateSubject != null) {
            updateSubject!!.onNext(Pair("selectedTime", item))
        }
    }
}
