/*
 * Computes a latitude/longitude box around a point at a given distance and renders it as four
 * numbers, south-west corner first, then north-east.
 */
package app.geo2

import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude
import java.util.Locale

fun BoundsLocation.formatBoundingBox(distance: Double): String {
    // Distance converted to km, divided by the Earth's radius in km: angle in radians.
    val angularDistance = distance / 1000.0 / 6371.01

    val lat = Math.toRadians(latitude.value)
    val lon = Math.toRadians(longitude.value)

    val northEast = BoundsLocation(
        Latitude(Math.toDegrees(lat + angularDistance)),
        Longitude(Math.toDegrees(lon + angularDistance / Math.cos(lat)))
    )
    val southWest = BoundsLocation(
        Latitude(Math.toDegrees(lat - angularDistance)),
        Longitude(Math.toDegrees(lon - angularDistance / Math.cos(lat)))
    )

    // Locale.ROOT keeps a dot as the decimal separator, and %f prints six decimals.
    return "%f, %f, %f, %f".format(
        Locale.ROOT,
        southWest.latitude.value,
        southWest.longitude.value,
        northEast.latitude.value,
        northEast.longitude.value
    )
}
