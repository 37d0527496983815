/*
 * Sole subtype Response models a symptom group with optional detail strings and mutable selection.
 */
package com.valdevio.dallalia.domain.entity.reception

sealed class SymptomGroupEntity {
    data class Response(
        val id: String,
        val name: String,
        val symptomDetail: List<String>? = null,
        var isSelected: Boolean = false
    ) : SymptomGroupEntity()
}
