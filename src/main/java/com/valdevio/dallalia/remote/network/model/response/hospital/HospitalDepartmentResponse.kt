/*
 * Holds a hospital department whose name, fullName and image may be null, with image the only
 * field reassignable after creation.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.google.gson.annotations.SerializedName

data class HospitalDepartmentResponse(
    @SerializedName("_id")
    val id: String,
    val name: String?,
    val fullName: String?,
    var image: String?
)
