/*
 * Binds one temperature list row to either a BodyTemperature measurement or a FeverReducer dose,
 * both treated as AbsTemperature. setData first shows or hides the date header, then picks the
 * subtype, switches the matching view group on and fills that group's fields. For measurements,
 * the condition type supplies the background, side tint, badge and icon. For doses, the dosage
 * text is built from the form and amounts. Times and dates come in as strings and are formatted
 * here.
 */
package com.valdevio.dallalia.ui.view.pediatric.temperature.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.BodyTemperatureConditionType
import com.valdevio.dallalia.presentation.enumeration.FeverReducerFormType
import com.valdevio.dallalia.presentation.enumeration.FeverReducerType
import com.valdevio.dallalia.presentation.model.pediatric.temperature.AbsTemperature
import com.valdevio.dallalia.presentation.model.pediatric.temperature.BodyTemperature
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import databinding.ListItemTemperatureBinding
import listadapter.ItemData
import util.DensityUtils
import util.NumberFormatter

class TemperatureListItemView(context: Context) : ItemView(context) {

    /**
     * Inflated with attach set to true, so the layout becomes this view's child right away.
     */
    private val binding: ListItemTemperatureBinding =
        ListItemTemperatureBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
        // The dosage text can shrink down to the default minimum size when a long dosage string
        // does not fit.
        binding.dosageText.setMinTextSize(DensityUtils.DpDimension.defaultMinTextSize())
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)
        // A null or non-AbsTemperature item fails here with an exception, and after that the code
        // uses the item as AbsTemperature.
        itemData as AbsTemperature
        if (itemData.headerVisibility) {
            binding.headerView.visibility = View.VISIBLE
            setHeaderData(itemData.measurementDate)
        } else {
            binding.headerView.visibility = View.GONE
        }
        (itemData as? BodyTemperature)?.let { data ->
            setVisibilityLayout(data)
            // The four condition-based visuals are set only when a condition is present, and the
            // time and temperature below are set either way.
            data.bodyTemperatureCondition?.let { condition ->
                setTemperatureBackground(condition)
                setTemperatureBackgroundSideImage(condition)
                setTemperatureBadge(condition)
                setTemperatureIconImage(condition)
            }
            setTemperatureMeasurementTime(itemData.measurementDate)
            setTemperature(data.bodyTemperature)
        } ?: run {
            (itemData as? FeverReducer)?.let { data ->
                setVisibilityLayout(data)
                setFeverReducerIcon()
                setFeverReducerBadge(data.feverReducerType)
                setFeverReducerDosage(data)
                setFeverReducerMeasurementTime(itemData.measurementDate)
            }
        }

    }

    private fun setHeaderData(date: String) {
        binding.headerDate.text = org.joda.time.a_2(date).t(m40.a_2.b("yyyy/MM/dd(E)"))
    }

    /**
     * Switches between the body and dose groups. The divider is hidden only for the item flagged
     * lastItem, so the final row has no trailing line.
     */
    private fun setVisibilityLayout(data: ItemData) {
        (data as? BodyTemperature)?.let {
            binding.apply {
                content.visibility = View.VISIBLE
                bodyGroup.visibility = View.VISIBLE
                feverReducerGroup.visibility = View.GONE
                divider.visibility = if (it.lastItem) View.GONE else View.VISIBLE
            }
        } ?: run {
            (data as? FeverReducer)?.let {
                binding.apply {
                    content.visibility = View.VISIBLE
                    bodyGroup.visibility = View.GONE
                    feverReducerGroup.visibility = View.VISIBLE
                    divider.visibility = if (it.lastItem) View.GONE else View.VISIBLE
                }
            }
        }
    }

    fun setFeverReducerIcon() {
        // Writes the same iconImage that measurement rows fill from their condition, so each bind
        // replaces the recycled icon.
        binding.iconImage.setImageResource(R.drawable.ic_temperature_fever_reducer)
    }

    private fun setFeverReducerBadge(feverReducerType: FeverReducerType) {
        binding.feverReducerBadge.run {
            // Used as an expression over the enum with no else branch, so adding a
            // FeverReducerType value stops compiling until it is mapped here.
            val resId = when (feverReducerType) {
                FeverReducerType.ACETAMINOPHEN -> R.drawable.ic_badge_acetaminophen
                FeverReducerType.IBUPROFEN -> R.drawable.ic_badge_ibuprofen
                FeverReducerType.DEXIBUPROFEN -> R.drawable.ic_badge_dexibuprofen
            }
            setImageResource(resId)
        }
    }

    private fun setFeverReducerDosage(feverReducer: FeverReducer) {
        // POTION rows show the dosage followed by the form title. Every other form also appends
        // the amount in cc, for example dosage 5, title T and cc 2.5 give "5T(2.5cc)". A null
        // title prints as null.
        if (feverReducer.feverReducerForm == FeverReducerFormType.POTION) {
            binding.dosageText.text = String.format(
                "%s%s",
                feverReducer.decimalFormatDosage,
                feverReducer.feverReducerForm?.title
            )
        } else {
            binding.dosageText.text = String.format(
                "%s%s(%scc)",
                feverReducer.decimalFormatDosage,
                feverReducer.feverReducerForm?.title,
                feverReducer.decimalFormatDosageInCC
            )
        }
    }

    private fun setFeverReducerMeasurementTime(measurementTime: String) {
        binding.feverReducerMeasurementTime.text =
            org.joda.time.a_2(measurementTime).t(m40.a_2.b("a hh:mm"))
    }

    private fun setTemperatureBackground(type: BodyTemperatureConditionType) {
        binding.temperatureBackground.setBackgroundResource(type.background)
    }

    private fun setTemperatureBackgroundSideImage(type: BodyTemperatureConditionType) {
        // The side image is tinted with the condition's background colour, which is resolved
        // through the context.
        binding.sideImage.setColorFilter(d0.a_2.d(context, type.backgroundColor))
    }

    private fun setTemperatureBadge(type: BodyTemperatureConditionType) {
        binding.badgeImage.setImageResource(type.badgeResId)
    }

    private fun setTemperatureIconImage(type: BodyTemperatureConditionType) {
        binding.iconImage.setImageResource(type.iconResId)
    }

    private fun setTemperatureMeasurementTime(measurementTime: String) {
        binding.measurementTime.text =
            org.joda.time.a_2(measurementTime).t(m40.a_2.b("a hh:mm"))
    }

    private fun setTemperature(temperature: Double) {
        // The temperature passes through NumberFormatter, and the result gets a space and ℃
        // appended.
        binding.temperatureText.text =
            String.format("%s ℃", NumberFormatter.format(temperature))
    }
}
