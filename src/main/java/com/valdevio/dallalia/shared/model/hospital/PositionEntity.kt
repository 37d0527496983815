/*
 * Holds a coordinate pair; both subclasses inherit Serializable from the sealed base.
 */
package com.valdevio.dallalia.shared.model.hospital

import java.io.Serializable

sealed class PositionEntity: Serializable {

    data class Response(
        val lng: Double,
        val lat: Double
    ) : PositionEntity()

    /**
     * Request puts lat before lng and Response does the reverse, so positional arguments differ.
     */
    data class Request(
        val lat: Double,
        val lng: Double
    ) : PositionEntity()

}
