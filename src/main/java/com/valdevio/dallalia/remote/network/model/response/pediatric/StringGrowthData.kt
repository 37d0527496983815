/*
 * Wraps a read-only, nullable list of strings that defaults to null, not an empty list.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class StringGrowthData(
    val list : List<String>? = null
)
