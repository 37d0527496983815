/*
 * Shows one guide entry in a medicine's expandable list. It inflates its layout into itself,
 * applies the base item layout params, and fills the title and description views from a Guide.
 */
package com.valdevio.dallalia.ui.view.prescription.detail

import a7.ItemMedicineGuideBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Guide
import ja.ItemData

class MedicineInfoGuideItemView(context: Context) : ItemView(context) {

    val binding = ItemMedicineGuideBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        // Data of any other type leaves both texts unchanged.
        if (data is Guide) {
            binding.titleText.text = data.title
            binding.descriptionText.text = data.description
        }
    }
}
