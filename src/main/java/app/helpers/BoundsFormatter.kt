/*
 * Formats map bounds as four comma-separated values (south-west lat, lng, then north-east lat,
 * lng) rounded to four decimals, or null when south-west latitude is exactly zero.
 */
package app.helpers

import com.naver.maps.geometry.LatLngBounds

fun LatLngBounds.formatBounds(): String? {
    if (southWest.latitude == 0.0) return null

    val pow = 10000.0F

    return String.format(
            "%s,%s,%s,%s",
            Math.round(southWest.latitude * pow) / pow,
            Math.round(southWest.longitude * pow) / pow,
            Math.round(northEast.latitude * pow) / pow,
            Math.round(northEast.longitude * pow) / pow
    )
}
