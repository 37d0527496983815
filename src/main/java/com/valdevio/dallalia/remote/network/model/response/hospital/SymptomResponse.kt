/*
 * Holds one symptom parsed from JSON, with the server's "_id" key read into id.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.google.gson.annotations.SerializedName

sealed class SymptomResponse {
    /**
     * Because isSelected is a var, selection can be flipped on the same instance.
     */
    data class Response(
        @SerializedName("_id")
        val id: String?,
        val name: String, val isOnlyContact: Boolean,
        val symptomGroups: List<SymptomGroupResponse.Response>? = null, var isSelected: Boolean = false
    ) : SymptomResponse()
}
