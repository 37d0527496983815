/*
 * Describes a hospital: identifier, addresses, phone, categories, service types and active flag.
 */
package com.valdevio.dallalia.remote.network.model.response.reception

import com.google.gson.annotations.SerializedName

/**
 * Gson reads id from the JSON key _id.
 */
data class ReceptionRecordHospitalResponse(
    @SerializedName("_id")
    val id : String,
    val title : String,
    val address : String,
    val roadAddress : String,
    val categories : List<String>,
    val active: Boolean,
    val tel :String,
    val serviceType : List<String>
)
