/*
 * A doctor row built with data binding. The layout is inflated unattached, linked to a
 * DoctorItemViewModel and then added as a child. setData pushes the name with a suffix, the gender
 * and the image URL into the view model's fields. A click anywhere on the row starts a chat with
 * the doctor's _id through ChatLauncher.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import chat.ChatLauncher
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.HospitalDoctorItem
import databinding.DoctorItemBinding
import viewmodel.DoctorItemViewModel

class HospitalDetailDoctorItemView(val mContext: Context): ItemView(mContext) {

    var viewModel = DoctorItemViewModel()

    /**
     * This is set only by setData. A click before a HospitalDoctorItem is bound throws
     * UninitializedPropertyAccessException.
     */
    lateinit var doctor: HospitalDoctorItem

    lateinit var binding: DoctorItemBinding

    init {

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_hospital_doctor_item, this, false
        )

        binding.viewModel = viewModel

        setOnClickListener(this::onItemClick)

        addView(binding.root)
    }

    private fun onItemClick(view: View) {
        ChatLauncher(mContext).startChat(doctor._id)
    }

    override fun setData(itemData: ItemData?) {
        if (itemData is HospitalDoctorItem) {

            doctor = itemData

            // For example, a name of "Kim" becomes "Kim 선생님".
            viewModel.name.set(String.format("%s 선생님", itemData.name))

            viewModel.gender.set(itemData.gender)

            // A missing image passes null to the view model.
            viewModel.image.set(itemData.image?.url)
        }
    }
}
