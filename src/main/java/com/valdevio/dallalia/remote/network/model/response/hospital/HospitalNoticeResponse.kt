/*
 * Models one hospital notice from a network response, carried by the only subtype of this sealed
 * class.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.google.gson.annotations.SerializedName

sealed class HospitalNoticeResponse {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val title: String,
        val content: String,
        val hospital: String,
        val contentType: String,
        val createdAt: String,
        val updatedAt: String
    ) : HospitalNoticeResponse()
}
