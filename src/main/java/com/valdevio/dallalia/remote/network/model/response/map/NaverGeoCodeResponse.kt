/*
 * Top-level geocode reply whose non-null region holds the four area slots.
 */
package com.valdevio.dallalia.remote.network.model.response.map

data class NaverGeoCodeResponse(
    val region: MapGeoCodeResponse
)
