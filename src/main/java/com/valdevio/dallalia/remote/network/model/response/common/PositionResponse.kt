/*
 * Holds a latitude and longitude pair read from JSON as doubles.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class PositionResponse(
    val lat: Double,
    val lng: Double
)
