/*
 * Sealed symptom models: a request holding a nullable id and name, and a richer response.
 */
package com.valdevio.dallalia.data.model.reception

sealed class SymptomData {
    data class Request(
        val id: String?,
        val name: String
    ) : SymptomData()

    /**
     * isSelected is the only mutable field, and it defaults to false.
     */
    data class Response(
        val id: String?,
        val name: String,
        val isOnlyContact: Boolean,
        val symptomGroups: List<SymptomGroupData.Response>? = null,
        var isSelected: Boolean = false
    ) : SymptomData()
}
