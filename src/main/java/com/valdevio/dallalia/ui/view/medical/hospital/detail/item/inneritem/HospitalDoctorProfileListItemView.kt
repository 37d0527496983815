/*
 * Shows a doctor's profile text in a list row; setData copies the profile string into the bound
 * text view only when the item is a DoctorProfileItem.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import databinding.ItemDoctorProfileBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.DoctorProfileItem
import item.ItemData

class HospitalDoctorProfileListItemView(context: Context) :
    ItemView(context) {

    private val binding = ItemDoctorProfileBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(item: ItemData?) {
        // Any other item type, or null, falls through and leaves the previously shown text
        // unchanged.
        when (item) {
            is DoctorProfileItem -> {
                binding.profile.text = item.profile
            }
        }
    }
}
