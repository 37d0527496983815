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

    /** Whether it holds no area (its corners meet in a point or a line). */
    fun isEmpty(): Boolean =
        southWest.latitude >= northEast.latitude || southWest.longitude >= northEast.longitude

    /** Grows a rectangle until it holds every point included. */
    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(vararg point: LatLng): Builder = apply { points.addAll(point) }

        fun build(): LatLngBounds = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
        )
    }
}
