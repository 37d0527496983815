/*
 * A list item view that inflates its own layout and displays a Symptom's name and whether it is
 * selected. Data arrives through setData, which passes it to the base class and updates the name
 * text and the check image's selected state only when the data is a Symptom.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import databinding.SymptomSelectItemViewBinding
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.Resource
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom

import item.ItemData

class SymptomSelectItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ItemView(context, attributeSet) {
    /**
     * Resource is created only on the first getResource call.
     */
    private val resourceLazy = lazy { Resource(context) }
    /**
     * Inflating with attachToParent true adds the layout's views as children of this view.
     */
    private val binding = SymptomSelectItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    private fun setName(name: String) {
        binding.name.text = name
    }

    private fun setSelectedCheckImage(selected: Boolean) {
        binding.checkImage.isSelected = selected
    }

    fun getResource() = resourceLazy.value

    override fun setData(data: ItemData?) {
        super.setData(data)
        // The safe cast makes null or non-Symptom data skip the update, leaving whatever name and
        // check state were shown before.
        with(data as? Symptom) {
            this?.apply {
                setName(this.name)
                setSelectedCheckImage(this.isSelected)
            }
        }
    }
}
