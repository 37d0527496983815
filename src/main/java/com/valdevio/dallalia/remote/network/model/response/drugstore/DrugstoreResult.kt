/*
 * Generic page of items with skip, limit, total count and a holiday flag.
 */
package com.valdevio.dallalia.remote.network.model.response.drugstore

data class DrugstoreResult<T>(
    val skip: Int,
    val limit: Int,
    val totalCount: Int,
    val holiday: Boolean,
    val items: List<T>
)
