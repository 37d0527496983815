// Stand-in for the Naver map SDK's projection (not served here): places to screen points and back,
// by Web Mercator at the map's zoom, with the camera target at the centre of the map.
package com.naver.maps.map

import android.graphics.PointF
import com.naver.maps.geometry.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class Projection internal constructor(private val map: NaverMap) {
    private val worldSize: Double get() = TILE_SIZE * 2.0.pow(map.cameraPosition.zoom)

    private fun worldX(longitude: Double) = (longitude + 180.0) / 360.0 * worldSize

    private fun worldY(latitude: Double): Double {
        val rad = latitude * PI / 180.0
        return (1.0 - ln(tan(PI / 4 + rad / 2)) / PI) / 2.0 * worldSize
    }

    fun toScreenLocation(coord: LatLng): PointF {
        val target = map.cameraPosition.target
        val x = worldX(coord.longitude) - worldX(target.longitude) + map.widthPx / 2.0
        val y = worldY(coord.latitude) - worldY(target.latitude) + map.heightPx / 2.0
        return PointF(x.toFloat(), y.toFloat())
    }

    fun fromScreenLocation(point: PointF): LatLng {
        val target = map.cameraPosition.target
        val wx = worldX(target.longitude) + point.x - map.widthPx / 2.0
        val wy = worldY(target.latitude) + point.y - map.heightPx / 2.0
        val longitude = wx / worldSize * 360.0 - 180.0
        val latitude = (2 * atan(exp(PI * (1 - 2 * wy / worldSize))) - PI / 2) * 180.0 / PI
        return LatLng(latitude, longitude)
    }

    private companion object {
        const val TILE_SIZE = 256.0
    }
}
