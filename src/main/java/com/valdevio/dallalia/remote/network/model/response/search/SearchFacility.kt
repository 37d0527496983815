/*
 * Holds two required, non-null string values for one facility entry.
 */
package com.valdevio.dallalia.remote.network.model.response.search

data class SearchFacility(
    val en : String,
    val ko : String
)
