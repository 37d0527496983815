/*
 * A list row that renders a PediatricGrowth as an icon, a value with unit, a percentile, a
 * measurement date and the child's age on that date. Data of any other type leaves the row
 * unchanged.
 */
package com.valdevio.dallalia.ui.view.pediatric.growth.list

import android.content.Context
import android.view.LayoutInflater

import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.PediatricType
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.pediatric.growth.PediatricGrowth

import databinding.GrowthListItemBinding

import itemlist.ItemData

import org.joda.time.a_2

import timeformat.PatternFormats

import util.DateFormatter2

class GrowthListItemView(context: Context) : ItemView(context) {

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this ItemView.
     */
    private val binding = GrowthListItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        if (data is PediatricGrowth) {
            // WEIGHT shows kilograms and the weight percentile; any other type takes the height
            // branch. For example, a decimalFormatWeight of "3.5" displays as "3.5kg".
            if (data.type === PediatricType.WEIGHT) {
                binding.iconView.setImageResource(R.drawable.ic_weight)
                binding.valueText.text = String.format("%skg", data.decimalFormatWeight)
                binding.percentText.text = String.format("(%s백분위)", data.percentWeight)
            } else {
                binding.iconView.setImageResource(R.drawable.ic_height)
                binding.valueText.text = String.format("%scm", data.decimalFormatHeight)
                binding.percentText.text = String.format("(%s백분위)", data.percentHeight)
            }

            // short values are plain "yyyy/MM/dd" dates, longer ones are parsed as full timestamps
            val measurementDate = if (data.measurementDate.length < 12) a_2.k0(data.measurementDate, PatternFormats.ofPattern("yyyy/MM/dd"))
            else a_2(data.measurementDate)
            binding.dateText.text = DateFormatter2.formatDate(measurementDate)
            // The age is computed at the measurement date, not at today.
            binding.ageText.text = BirthDate(data.birthDate).getMonthAndDateConversion(measurementDate)
        }
    }

}
