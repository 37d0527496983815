/*
 * Holds a mutable latitude and longitude pair as doubles.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class LocationResponse(
    var lat: Double,
    var lng: Double
)
