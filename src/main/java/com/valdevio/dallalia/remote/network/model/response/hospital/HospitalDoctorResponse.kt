/*
 * Response model for a hospital doctor, where the server's "_id" key maps to id and gender,
 * history and image may be null.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

data class HospitalDoctorResponse(
    @SerializedName("_id") val id: String,
    val name: String,
    val gender: String?,
    val briefHistory: List<String>?,
    val image: ImageEntity.Response?,
)
