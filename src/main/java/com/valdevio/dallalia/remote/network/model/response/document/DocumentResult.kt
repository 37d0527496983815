package com.valdevio.dallalia.remote.network.model.response.document

/**
 * Generic page wrapper; skip and limit place items within totalCount results.
 */
data class DocumentResult<T>(
    val totalCount: Int,
    val skip: Int,
    val limit: Int,
    val items: List<T>
)
