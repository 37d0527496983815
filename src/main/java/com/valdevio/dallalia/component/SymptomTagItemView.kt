/*
 * Item view that shows the item text of a SimpleItem passed to setData; any other ItemData, or
 * null, goes only to the base class and the text keeps its old value.
 */
package com.valdevio.dallalia.component

import a7.SymptomTagItemViewBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SimpleItem
import ja.ItemData

class SymptomTagItemView(context: Context) : ItemView(context) {
    private val binding = SymptomTagItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(data: ItemData?) {
        super.setData(data)
        (data as? SimpleItem)?.let {
            binding.itemTxtText.text = it.item
        }
    }
}
