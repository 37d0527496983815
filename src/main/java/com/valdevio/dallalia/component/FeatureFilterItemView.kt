/*
 * List cell for a filter theme. Binding a Theme loads its picture, shows its title and applies its
 * selected flag, and setSelected passes that flag on to the inner layout and label so their
 * selected-state styling follows the cell.
 */
package com.valdevio.dallalia.component

import databinding.FeatureFilterItemViewBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.Theme
import com.bumptech.glide.Glide
import item.ItemData

class FeatureFilterItemView(context: Context): ItemView(context) {

    private val binding = FeatureFilterItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setImage(image: Image) {
        Glide.with(context).load(image.url).into(binding.filterImage)
    }

    private fun setName(name: String) {
        binding.filterName.setText(name)
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        if (data is Theme) {
            // The theme's image must be non-null here, or the !! throws; Glide loads the URL
            // asynchronously.
            setImage(data.image!!)
            setName(data.title)
            // Goes through the overridden setSelected below, so the inner views update too.
            isSelected = data.isSelected
        }
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        binding.filterLayout.setSelected(isSelected)
        binding.filterName.setSelected(isSelected)
    }
}
