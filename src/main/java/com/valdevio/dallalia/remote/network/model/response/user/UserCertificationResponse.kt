/*
 * Response model for a user's certification details; Gson maps the JSON "_id" field onto id, and
 * the rest bind by name.
 */
package com.valdevio.dallalia.remote.network.model.response.user

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.google.gson.annotations.SerializedName

data class UserCertificationResponse(
    @SerializedName("_id") val id: String,
    val provider: String,
    val email: String,
    val address : AddressEntity,
    val gender : String,
    val birthDate : String
)
