/*
 * Renders one selectable row with a title, an optional icon and a radio button, filled from any of
 * several item models. setData picks the title field according to the model's type and then calls
 * updateSelection. updateSelection keeps the title's selected state, the icon tint and the radio
 * button's check in step. Item types that setData does not match leave the views as they were.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.ui.binding3.RadioBtnItemBinding
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.SimpleItem
import com.valdevio.dallalia.presentation.model.Theme
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import items.ItemData
import resources.R

class RadioBtnItemView(context: Context) : ItemView(context) {

    private val binding: RadioBtnItemBinding = RadioBtnItemBinding.inflate(LayoutInflater.from(context), this, true)

    private val selectedColor = ContextCompat.getColor(context, R.color.selected)
    private val unselectedColor = ContextCompat.getColor(context, R.color.primary)

    init {
        initLayoutParams()
        // The radio button does not take taps itself; its checked state only changes through
        // updateSelection.
        binding.radioBtn.isClickable = false
    }

    private fun updateSelection(isSelected: Boolean) {
        binding.titleTextView.isSelected = isSelected
        binding.iconImageView
            .setColorFilter(if (isSelected) selectedColor else unselectedColor)
        binding.radioBtn.isChecked = isSelected
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        when (data) {
            is SimpleItem -> {
                binding.titleTextView.text = data.item
                updateSelection(data.isSelected)
            }
            is Theme -> {
                val url = data.image?.url
                // The icon is hidden when the theme has no image URL, but Glide is still asked to
                // load into it.
                binding.iconImageView.isVisible = url != null
                Glide.with(context).load(data.image?.url).into(binding.iconImageView)
                binding.titleTextView.text = data.title
                updateSelection(data.isSelected)
            }
            is Symptom -> {
                binding.titleTextView.text = data.name
                updateSelection(data.isSelected)
            }
            is Child -> {
                binding.titleTextView.text = data.name
                updateSelection(data.isSelected)
            }
            is ReservationTelvoLin -> {
                binding.titleTextView.text = data.unitTitle
                updateSelection(data.isSelected)
            }
        }
    }
}
