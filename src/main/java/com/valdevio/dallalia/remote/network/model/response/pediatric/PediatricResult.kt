/*
 * Wraps one page of items, each possibly null, with optional count, skip and limit.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricResult<T> (
    val totalCount : Int? = 0,
    val skip : Int? = 0,
    val limit : Int? = 0,
    val items : List<T?>
)
