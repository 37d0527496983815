/*
 * Custom frame layout that inflates the vertical thumb layout in each constructor and attaches its
 * root as its only child. Callers can recolor the line view through setLineColor or reach the
 * other views through the public binding.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.VerticalThumbBinding

class VerticalThumbView : FrameLayout {
    val binding: VerticalThumbBinding

    constructor(context: Context) : super(context) {
        // Inflated with attachToParent false and then added with addView, so the root keeps the
        // layout params it was inflated with.
        binding = VerticalThumbBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    constructor(context: Context, attr: AttributeSet) : super(
        context,
        attr
    ) {
        binding = VerticalThumbBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setLineColor(colorInt: Int){
        binding.line.setBackgroundColor(colorInt)
    }

    fun setUnit(unit: String){

    }
}
