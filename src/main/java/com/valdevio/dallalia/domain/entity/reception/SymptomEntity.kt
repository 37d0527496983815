/*
 * Sealed hierarchy of two symptom shapes; only Response carries nested groups and selection state.
 */
package com.valdevio.dallalia.domain.entity.reception

sealed class SymptomEntity {
    data class Request(
        val id: String?,
        val name: String,
    ) : SymptomEntity()

    data class Response(
        val id: String?,
        val name: String,
        val isOnlyContact: Boolean,
        val symptomGroups: List<SymptomGroupEntity.Response>? = null,
        var isSelected: Boolean = false
    ) : SymptomEntity()
}
