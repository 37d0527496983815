/*
 * Holds the hospital summary nested in inspection responses; Gson maps the JSON keys _id and
 * telReal onto id and tel.
 */
package com.valdevio.dallalia.domain.entity.inspection

import com.google.gson.annotations.SerializedName

sealed class InspectionReceptionHospitalEntity {

    data class Response(
        @SerializedName("_id")
        val id: String,
        val title: String,
        @SerializedName("telReal")
        val tel: String?,
    ) : InspectionReceptionHospitalEntity()

}
