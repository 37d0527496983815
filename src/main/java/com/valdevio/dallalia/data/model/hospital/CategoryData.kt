/*
 * Models a category whose only mutable field is isSelected; it still counts in the data class's
 * equals and hashCode.
 */
package com.valdevio.dallalia.data.model.hospital

sealed class CategoryData {
    data class Response(
        val id: String,
        val fullName: String? = null,
        val name: String,
        val bookmark: Boolean = false,
        val receipt: Boolean = false,
        var isSelected: Boolean = false
    ): CategoryData()
}
