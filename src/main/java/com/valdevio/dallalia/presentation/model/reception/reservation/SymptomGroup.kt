/*
 * Holds one symptom group read from JSON by Gson, with the "_id" key mapped to id, and a mutable
 * isSelected that overrides the radio-list selection flag.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import item.ItemData
import com.valdevio.dallalia.presentation.model.AbsUpdateModel
import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SymptomGroup (
    @SerializedName("_id")
    val id      : String,
    val name    : String,
    val symptomDetail : List<String>? = null,
    override var isSelected: Boolean = false
): AbsUpdateModel(), ItemData, RadioBtnListObject, Serializable
