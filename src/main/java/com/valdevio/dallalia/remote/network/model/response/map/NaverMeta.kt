/*
 * Holds the total and returned counts from a place search's meta block.
 */
package com.valdevio.dallalia.remote.network.model.response.map

data class NaverMeta(
    val totalCount: Int,
    val count: Int
)
