/*
 * Shows a feed header row by inflating its layout into this view, then casting each item to
 * SimpleItem, logging its text and showing it in the text view.
 */
package com.valdevio.dallalia.ui.view.pediatric.feed

import a7.FeedHeaderBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SimpleItem
import ja.ItemData
import yv.log

class FeedHeaderItemView(context: Context) : ItemView(context) {
    private val binding = FeedHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    /**
     * Throws ClassCastException when data is not a SimpleItem.
     */
    override fun setData(data: ItemData) {
        super.setData(data)

        (data as SimpleItem).let { item ->
            "filter : ${item.item}".log()
            binding.textView.text = item.item
        }
    }

}
