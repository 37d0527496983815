/*
 * Describes the hospital within an inspection reception response.
 */
package com.valdevio.dallalia.data.model.inspection

import com.google.gson.annotations.SerializedName

sealed class InspectionReceptionHospitalData {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val title: String,
        @SerializedName("telReal")
        val tel: String?
    ) : InspectionReceptionHospitalData()
}
