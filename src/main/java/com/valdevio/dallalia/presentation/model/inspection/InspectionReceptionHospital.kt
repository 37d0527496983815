/*
 * Maps a hospital's JSON fields, taking id from "_id" and tel from "telReal"; tel may be null.
 */
package com.valdevio.dallalia.presentation.model.inspection

import com.google.gson.annotations.SerializedName

sealed class InspectionReceptionHospital {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val title: String,
        @SerializedName("telReal")
        val tel: String?,
    ) : InspectionReceptionHospital()
}
