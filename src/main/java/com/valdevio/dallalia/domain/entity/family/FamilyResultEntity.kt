/*
 * Pairs a list of items with a totalCount that nothing here ties to items.size.
 */
package com.valdevio.dallalia.domain.entity.family

data class FamilyResultEntity<T>(
    val items: List<T>,
    val totalCount: Int
)
