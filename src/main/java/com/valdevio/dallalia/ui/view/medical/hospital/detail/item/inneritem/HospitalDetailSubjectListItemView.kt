/*
 * A subject cell that loads the subject image through ImageLoader, with a default placeholder, and
 * shows the subject's name.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.HospitalSubjectItem
import databinding.SubjectListItemBinding
import imageloader.ImageLoader

class HospitalDetailSubjectListItemView(context: Context): ItemView(context)  {

    val binding = SubjectListItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setOnClickListener(null)

        applyDefaultLayoutParams()

        // These params replace the ones set by applyDefaultLayoutParams: full width, and a height
        // that wraps the content.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun setData(itemData: ItemData?) {
        if (itemData !is HospitalSubjectItem) return

        ImageLoader.requestManager(context)
            .load(itemData.image)
            .placeholder(R.drawable.img_subject_default)
            .into(binding.image)

        // fullName is used only when name is null. An empty name is still shown.
        binding.name.text = itemData.name ?: itemData.fullName
    }
}
