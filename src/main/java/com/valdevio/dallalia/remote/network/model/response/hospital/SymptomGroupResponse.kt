/*
 * Describes a symptom group with optional detail strings and a changeable isSelected flag that
 * starts false.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

sealed class SymptomGroupResponse {
    data class Response(
        val id: String,
        val name: String,
        val symptomDetail: List<String>? = null,
        var isSelected: Boolean = false
    ) : SymptomGroupResponse()
}
