/*
 * Shows a facility's title and count as a tile with a fixed size; for example, a count of 2 shows
 * "2개". Anything that is not a HospitalFacilityItem is ignored.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.HospitalFacilityItem
import databinding.FacilityItemBinding
import util.DensityUtils

class HospitalDetailFacilityItemView(context: Context): ItemView(context) {

    val binding = FacilityItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(itemData: ItemData?) {

        if(itemData !is HospitalFacilityItem) return

        binding.title.text = itemData.facilityTitle

        binding.count.text = String.format("%d개", itemData.facilityCount)

        // The tile is forced to 130 by 76 dp on every bind, and this replaces whatever layout
        // params the parent gave it.
        layoutParams = FrameLayout.LayoutParams(DensityUtils.toPx(130), DensityUtils.toPx(76))
    }
}
