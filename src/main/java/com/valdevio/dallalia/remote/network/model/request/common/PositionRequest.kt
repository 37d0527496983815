/*
 * Holds a latitude and longitude pair as non-null Double values.
 */
package com.valdevio.dallalia.remote.network.model.request.common

data class PositionRequest(
    val lat: Double,
    val lng: Double
)
