/*
 * Holds one page of search items with total count, skip/limit and optional message.
 */
package com.valdevio.dallalia.shared.model.search.hospital

data class SearchResultEntity<T>(
    val totalCount: Int,
    val skip: Int,
    val limit: Int,
    val items: List<T>,
    val message: String?
)
