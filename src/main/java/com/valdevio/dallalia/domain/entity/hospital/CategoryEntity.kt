/*
 * Describes a selectable category as a sealed base with one Response data class.
 */
package com.valdevio.dallalia.domain.entity.hospital

sealed class CategoryEntity(
) {

    /**
     * bookmark, receipt and isSelected default to false. isSelected is the only var, so selection
     * can change in place, and it still takes part in equals and hashCode.
     */
    data class Response(
        val id: String,
        val fullName: String? = null,
        val name: String,
        val bookmark: Boolean = false,
        val receipt: Boolean = false,
        var isSelected: Boolean = false

    ) : CategoryEntity()
}
