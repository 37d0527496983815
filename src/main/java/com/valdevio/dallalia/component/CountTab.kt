/*
 * Tab label that shows a title and a count. setTabSelected switches between a highlighted look
 * (rounded background, selected text style, dark text on both labels) and a plain look
 * (transparent background, unselected style, gray text). Both constructors inflate the binding
 * unattached and then add its root, so it gets layout params for this FrameLayout.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import databinding.CountTabBinding
import ui.TextStyleUtils

class CountTab : FrameLayout {
    private val binding: CountTabBinding

    constructor(context: Context) : super(context) {
        binding = CountTabBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = CountTabBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setCount(count: Int) {
        // The count is shown as a plain decimal, with no formatting or upper limit.
        binding.tvTabCount.text = "$count"
    }

    /**
     * With the count omitted, the tab shows "0".
     */
    fun setData(title: String, count: Int = 0) {
        binding.tvTabTitle.text = title
        setCount(count)
    }

    /**
     * Both branches set the background, title style and both text colors. Repeated calls in either
     * order fully replace the previous look, and a call with no argument applies the plain look.
     */
    fun setTabSelected(isSelected: Boolean = false) {
        if (isSelected) {
            binding.root.setBackgroundResource(R.drawable.shape_corner6_bg_66ffed49)
            TextStyleUtils.applySelectedStyle(binding.tvTabTitle)
            binding.tvTabTitle.setTextColor(ContextCompat.getColor(context, R.color.main_black_2c3744))
            binding.tvTabCount.setTextColor(ContextCompat.getColor(context, R.color.main_black_2c3744))
        } else {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            TextStyleUtils.applyUnselectedStyle(binding.tvTabTitle)
            binding.tvTabTitle.setTextColor(ContextCompat.getColor(context, R.color.gray40))
            binding.tvTabCount.setTextColor(ContextCompat.getColor(context, R.color.gray40))
        }
    }
}
