/*
 * Holds a disease for display: its name, description, fee and optional image list, with an
 * optional listener for item events. Its helpers turn the fee and name into display text.
 */
package com.valdevio.dallalia.regecy.disease.entity

import ab.JongSungHelper
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.search.disease.Fee
import xc.OnDiseaseItemListener
import java.text.DecimalFormat

data class DiseaseForApp(
    val id:String?,
    val name:String,
    val description:String,
    val fee: Fee,
    val images:ArrayList<Image>? = null,
    var onDiseaseItemListener: OnDiseaseItemListener? = null
) {
    /**
     * Returns null when there is no clinic fee; otherwise formats the number with DecimalFormat.
     */
    fun convertingFormatClinicFee():String?{
        return fee.clinic?.let { DecimalFormat("").format(it) }
    }

    fun convertingFormatHospitalFee():String?{
        return fee.hospital?.let { DecimalFormat("").format(it) }
    }

    /**
     * Returns the first image, or null when images is null or empty.
     */
    val image:Image?
    get() {
        return if (!images.isNullOrEmpty()) images[0]
        else null
    }

    // Name followed by the suffix picked from the name without parentheses
    fun getCompleteWordByJongSung(): String {
        // Parentheses are stripped only for picking the suffix; the returned name still contains
        // them.
        val josa = JongSungHelper.getPostposition(name.replace("(","").replace(")",""), "", "")
        return name + josa
    }

}
