/*
 * Groups reducer items under a type string; the items list is non-null.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricReducerResponse(
    val type: String,
    val items: List<PediatricReducerItem>
)
