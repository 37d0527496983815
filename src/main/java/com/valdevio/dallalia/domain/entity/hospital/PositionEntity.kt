/*
 * Holds a latitude and longitude in request and response variants that share identical fields.
 */
package com.valdevio.dallalia.domain.entity.hospital

sealed class PositionEntity {

    data class Request(
        val lat: Double,
        val lng: Double
    ) : PositionEntity()

    data class Response(
        val lat: Double,
        val lng: Double
    ) : PositionEntity()

}
