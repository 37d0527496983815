// Stand-in for the Naver map SDK's LatLngBounds (the rectangle between a south-west and a
// north-east point, in degrees), which is not served here. Only the members the app calls.
package com.naver.maps.geometry

data class LatLngBounds(val southWest: LatLng, val northEast: LatLng) {

    /** The midpoint of the two corners. */
    val center: LatLng
        get() = LatLng(
            (southWest.latitude + northEast.latitude) / 2,
            (southWest.longitude + northEast.longitude) / 2,
        )

    /** Grows a rectangle until it holds every point included. */
    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(point: LatLng): Builder = apply { points.add(point) }

        fun build(): LatLngBounds = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
        )
    }
}
