/*
 * Wraps latitude and longitude pairs, with matching Request and Response shapes.
 */
package com.valdevio.dallalia.data.model.hospital

sealed class PositionData {

    data class Request(
        val lat: Double,
        val lng: Double
    ) : PositionData()

    data class Response(
        val lat: Double,
        val lng: Double
    ) : PositionData()
}
