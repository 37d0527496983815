/*
 * Hospital summary read by Gson, mapping JSON keys "_id" to id and "telReal" to a nullable tel.
 */
package com.valdevio.dallalia.remote.network.model.inspection

import com.google.gson.annotations.SerializedName

sealed class InspectionReceptionHospitalRemote {

    data class Response(
        @SerializedName("_id") val id: String,
        val title: String,
        @SerializedName("telReal") val tel: String?
    ) : InspectionReceptionHospitalRemote()
}
