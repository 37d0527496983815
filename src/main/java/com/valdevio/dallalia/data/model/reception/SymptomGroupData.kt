/*
 * Group response nested in SymptomData responses; details default to null and the mutable
 * isSelected to false.
 */
package com.valdevio.dallalia.data.model.reception

sealed class SymptomGroupData {
    data class Response(
        val id: String,
        val name: String,
        val symptomDetail: List<String>? = null,
        var isSelected: Boolean = false
    ) : SymptomGroupData()
}
