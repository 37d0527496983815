/*
 * Models one hospital subject item from a network response; Gson reads id from the _id key, and
 * the other fields are nullable.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.google.gson.annotations.SerializedName

sealed class HospitalSubjectItemResponse {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val name: String?,
        val fullName: String?,
        val image: String?
    ) : HospitalSubjectItemResponse()
}
