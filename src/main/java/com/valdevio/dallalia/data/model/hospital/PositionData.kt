package com.valdevio.dallalia.data.model.hospital

/**
 * Request and Response have the same shape but stay separate types for each direction.
 */
sealed class PositionData {

    internal data class Request(
        val lat: Double,
        val lng: Double
    ) : PositionData()

    internal data class Response(
        val lat: Double,
        val lng: Double
    ) : PositionData()
}
