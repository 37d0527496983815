/*
 * Pairs a latitude and a longitude as one point for bounding-box math.
 */
package app.geo2

import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude

data class BoundsLocation(
    val latitude: Latitude,
    val longitude: Longitude
)
