/*
 * Holds latitude and longitude pairs in separate request and response types that share one sealed
 * parent.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

sealed class PositionRemote {
    data class Request(
        val lat: Double,
        val lng: Double
    ) : PositionRemote()

    data class Response(
        val lat: Double,
        val lng: Double
    ) : PositionRemote()
}
