/*
 * Item view that, given a SimpleItem, shows its item text and copies its isSelected flag onto the
 * text view's selected state, so selector drawables or colors can style the selection. Other
 * ItemData types, or null, reach only the base class and leave the view unchanged.
 */
package com.valdevio.dallalia.component

import a7.SymptomDetailItemViewBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SimpleItem
import ja.ItemData

class SymptomDetailItemView(context: Context) : ItemView(context) {
    private val binding = SymptomDetailItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setCheckState(isSelected: Boolean) {
        binding.itemTxtText.isSelected = isSelected
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        (data as? SimpleItem)?.let {
            binding.itemTxtText.text = it.item
            setCheckState(it.isSelected)
        }
    }
}
