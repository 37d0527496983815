/*
 * Wraps a page of items with nullable paging counts defaulting to zero.
 */
package com.valdevio.dallalia.remote.network.model.response.reception

data class ReceptionResult<T> (
    val totalCount: Int? = 0,
    val skip: Int? = 0,
    val limit: Int? = 0,
    val items: List<T>
)
