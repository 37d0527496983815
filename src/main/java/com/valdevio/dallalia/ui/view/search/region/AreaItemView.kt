/*
 * Shows one Area as a text label whose selected state comes from the area. A named area gets the
 * selectable white background, while an area with no name gets a plain gray fill and no text.
 */
package com.valdevio.dallalia.ui.view.search.region

import databinding.AreaBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.geocoding.Area
import item.ItemData

class AreaItemView(context: Context) : ItemView(context) {
    val binding: AreaBinding = AreaBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(data: ItemData?) {
        super.setData(data)
        val infoData = data as Area
        // The name decides the background: for example, a null name gives the flat gray color
        // instead of the selector.
        binding.label.setBackgroundResource(if(infoData.name != null) R.drawable.selector_rectangle_white_key_color else R.color.point_gray_fbfcfd)
        binding.label.text = infoData.name
        binding.label.isSelected = infoData.isSelected
    }
}
