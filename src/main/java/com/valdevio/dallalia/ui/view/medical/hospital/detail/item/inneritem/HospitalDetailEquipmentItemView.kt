/*
 * Shows one equipment category's name and its count with a "대" suffix; for example, a total of 3
 * shows "3대". Anything that is not a HospitalEquipmentItem is ignored.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.HospitalEquipmentItem
import databinding.EquipmentItemBinding

class HospitalDetailEquipmentItemView(context: Context): ItemView(context) {

    val binding = EquipmentItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(itemData: ItemData?) {
        if(itemData !is HospitalEquipmentItem) return

        // The name is made visible again on every bind.
        binding.categoryName.visibility = View.VISIBLE

        binding.categoryName.text = itemData.categoryName

        binding.total.text = String.format("%d대", itemData.total)
    }
}
