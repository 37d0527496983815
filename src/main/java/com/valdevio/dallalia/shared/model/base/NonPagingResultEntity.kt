/*
 * Result list with a total count but no skip or limit fields.
 */
package com.valdevio.dallalia.shared.model.base

data class NonPagingResultEntity<T>(
    val totalCount: Int,
    val items: List<T>
)
