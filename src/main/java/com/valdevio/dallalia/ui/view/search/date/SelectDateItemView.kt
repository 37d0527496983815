/*
 * Shows one selectable date option as a card: setData takes a SearchDate and copies its title,
 * description, image, and selected and enabled flags onto the inflated layout.
 */
package com.valdevio.dallalia.ui.view.search.date

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.app.search.date.entity.SearchDate
import app.ui.binding3.PatientCardBinding
import item.ItemData
import app.ui.makeBold

class SelectDateItemView(
    context: Context
) : ItemView(context) {

    private val binding = PatientCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        // The cast assumes SearchDate; null or any other item type makes it throw.
        val data = data as SearchDate

        binding.dateView.text = SpannableStringBuilder(data.title).makeBold(0)
        binding.nameView.text = data.description

        binding.avatarView.setImageResource(data.image)

        binding.nameView.isSelected = data.isSelected
        // Selected and enabled are set on the root and the text views so state-dependent styling
        // follows the item; the date view gets only the enabled flag.
        isSelected = data.isSelected
        isEnabled = data.isEnabled
        binding.dateView.isEnabled = data.isEnabled
        binding.nameView.isEnabled = data.isEnabled
    }
}
