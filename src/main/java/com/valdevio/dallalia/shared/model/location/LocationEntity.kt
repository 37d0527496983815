/*
 * Holds a latitude and longitude pair, plus an enum with LAST and CURRENT location kinds.
 */
package com.valdevio.dallalia.shared.model.location

sealed class LocationEntity {
    data class Response(
        val lat: Double,
        val lng: Double
    ) : LocationEntity()

    enum class LocationType {
        LAST,
        CURRENT
    }
}
