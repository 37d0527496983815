/*
 * A tab cell that shows a SimpleItem's text and marks both the title and the indicator as selected
 * when the item is selected.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item

import adapter.ItemData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.SimpleItem
import databinding.TabItemViewBinding

class HospitalTabItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): ItemView(context, attributeSet) {

    val binding = TabItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        // The cast requires a non-null SimpleItem. Any other value throws a ClassCastException.
        val item = itemData as SimpleItem

        binding.title.text = item.item

        binding.title.isSelected = item.isSelected

        binding.indicator.isSelected = item.isSelected
    }
}
