/*
 * Shows a filter label with a button, reading the initial label from XML attributes in init and
 * forwarding button clicks to a Kotlin lambda.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import databinding.FilterItemBinding
import res.R

class FilterItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ItemView(context, attributeSet) {
    private val binding = FilterItemBinding.inflate(LayoutInflater.from(context), this, true)

    var filterStr: String? = null
        set(value) {
            field = value
            binding.filterText.text = value
        }

    init {
        applyDefaultLayoutParams()
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.FilterItemView)
        // Index 4 of the styleable array; getString returns null when the attribute is absent,
        // which leaves the label empty.
        filterStr = array.getString(4)
        array.recycle()
    }

    fun setOnClickListener(click: () -> Unit) {
        // Only the inner button gets the listener, not the whole item view.
        binding.filterButton.setOnClickListener { click.invoke() }
    }
}
