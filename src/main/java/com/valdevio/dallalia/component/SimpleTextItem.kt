/*
 * Shows a single line of text for a SimpleItem in a list. Other item types leave the text
 * untouched, and callers can adjust the text size and padding.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding3.SimpleTextItemBinding
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SimpleItem
import items.ItemData

internal class SimpleTextItem(context: Context) : ItemView(context) {

    private val binding: SimpleTextItemBinding = SimpleTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        if (data is SimpleItem) {
            binding.textView.text = data.item
        }
    }

    fun setTextSize(size: Int) {
        // The textSize property takes scaled pixels (sp), unlike RoundedButton's pixel-based
        // setter.
        binding.textView.textSize = size.toFloat()
    }

    fun setTextPadding(padding: Int) {
        binding.textView.setPadding(padding, padding, padding,padding)
    }
}
