/*
 * Generic wrapper pairing items of type T with skip, limit and totalCount, all defaulting to zero.
 */
package com.valdevio.dallalia.remote.network.model.response.map

data class MapResult<T>(
    val items: T,
    var skip: Int = 0,
    var limit: Int = 0,
    var totalCount: Int = 0
)
