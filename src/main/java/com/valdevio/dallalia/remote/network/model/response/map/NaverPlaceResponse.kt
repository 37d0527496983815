/*
 * Wraps a place search reply: status, error text, counts and the list of places.
 */
package com.valdevio.dallalia.remote.network.model.response.map

data class NaverPlaceResponse(
    val status : String,
    val meta : NaverMeta,
    val errorMessage : String,
    val places : List<NaverPlace>
)
