/*
 * Holds one page of items of any type, with paging counts and a holiday flag.
 */
package com.valdevio.dallalia.shared.model.drugstore

data class DrugstoreResult<T>(
        val skip: Int,
        val limit: Int,
        val totalCount: Int,
        val holiday: Boolean,
        val items: List<T>,
)
