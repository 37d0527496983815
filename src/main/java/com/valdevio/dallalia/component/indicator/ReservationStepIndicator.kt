/*
 * Inflates its indicator layout into itself and shows reservation progress: one of three step
 * views is made visible by index, and two state views are marked selected. Init starts at step 0
 * with nothing selected.
 */
package com.valdevio.dallalia.component.indicator

import databinding.IndicatorBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView

class ReservationStepIndicator constructor(
    context: Context, attrs: AttributeSet
) : ItemView(context, attrs) {
    val binding : IndicatorBinding =
        IndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setVisibilityIndex(0)
        setIndicatorState(false, false)
    }

    fun setIndicatorState(option: Boolean, selector: Boolean) {
        binding.firstStateView.isSelected = option
        // The second state can only be selected when the first is, so (false, true) leaves both
        // unselected.
        binding.secondStateView.isSelected = if(option) selector else false
    }

    fun setVisibilityIndex(index: Int) {
        binding.stepOneView.visibility = View.INVISIBLE
        binding.stepTwoView.visibility = View.INVISIBLE
        binding.stepThreeView.visibility = View.INVISIBLE
        // An index outside 0 to 2 leaves all three step views invisible.
        when (index) {
            0 -> binding.stepOneView.visibility = View.VISIBLE
            1 -> binding.stepTwoView.visibility = View.VISIBLE
            2 -> binding.stepThreeView.visibility = View.VISIBLE
        }
    }
}
