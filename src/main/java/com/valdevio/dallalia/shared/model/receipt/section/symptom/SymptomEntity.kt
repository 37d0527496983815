/*
 * Models symptom data in two shapes: a request with an optional id and a response with nested
 * groups, both mapping id to the JSON key "_id".
 */
package com.valdevio.dallalia.shared.model.receipt.section.symptom

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class SymptomEntity {
    data class Request(
        @SerializedName("_id")
        val id: String?,
        val name: String
    ) : SymptomEntity()

    /**
     * Carries both Gson and kotlinx.serialization names so either library reads "_id"; omitted
     * group lists default to null.
     */
    @Serializable
    data class Response(
        @SerializedName("_id")
        @SerialName("_id")
        val id: String,
        val name: String,
        val systemDefault: Boolean,
        val isOnlyContact: Boolean,
        val symptomGroups: List<SymptomGroup>? = null
    ) : SymptomEntity() {
        @Serializable
        data class SymptomGroup(
            @SerializedName("_id")
            @SerialName("_id")
            val id: String,
            val name: String,
            val symptomDetail: List<SymptomDetail>? = null
        )
    }
}
