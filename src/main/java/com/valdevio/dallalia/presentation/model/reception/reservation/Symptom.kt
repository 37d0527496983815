/*
 * Represents a selectable symptom that Gson reads with its id taken from the _id key. It may be
 * grouped into SymptomGroups and acts as a radio-button list entry through the overridden
 * isSelected.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import item.ItemData

import com.valdevio.dallalia.presentation.model.AbsUpdateModel
import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Symptom(
    @SerializedName("_id")
    val id: String? = null,
    val name: String,
    val isOnlyContact: Boolean = false,
    val symptomGroups: List<SymptomGroup>? = null,

    override var isSelected: Boolean = false,
) : AbsUpdateModel(), ItemData, RadioBtnListObject , Serializable{
    /**
     * name에 '영유아' 또는 '소아진료' 텍스트가 포함되어 있는지로 증상 유형을 구분
     */
    fun isInfantSymptom(): Boolean {
        // Matches anywhere in name, so a name holding both markers makes this and
        // isPediatricSymptom both true.
        return name.contains("영유아")
    }

    fun isPediatricSymptom(): Boolean {
        return name.contains("소아진료")
    }
}
