/*
 * Holds a hospital care tag with a name and a required image, plus an optional linked collection
 * and an optional linked contents tag, either of which may be null.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

data class HospitalCareTagResponse(
    @SerializedName("_id")
    val id: String,
    val name: String,
    val image: ImageEntity.Response,
    val linkedCollection: String?,
    val linkedContentsTag: String?
)
