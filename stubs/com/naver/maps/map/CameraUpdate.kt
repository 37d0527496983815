// Stand-in for the Naver map SDK's camera move (not served here): a new target, a whole new
// camera position, or bounds to fit inside the map's padded frame, and a callback to run once the
// move is done.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.tan

class CameraUpdate private constructor(
    private val target: LatLng?,
    private val position: CameraPosition?,
    private val bounds: LatLngBounds? = null,
    private val padding: IntArray = IntArray(4),
) {
    fun interface FinishCallback {
        fun onCameraUpdateFinish()
    }

    var finishCallback: FinishCallback? = null
        private set

    fun finishCallback(callback: FinishCallback?): CameraUpdate = apply { finishCallback = callback }

    /** How the SDK would animate the move; the stand-in keeps it and moves at once. */
    var animation: CameraAnimation = CameraAnimation.None
        private set
    var animationDurationMs: Long = 0
        private set

    fun animate(animation: CameraAnimation, durationMs: Long): CameraUpdate = apply {
        this.animation = animation
        animationDurationMs = durationMs
    }

    internal fun applyTo(current: CameraPosition, widthPx: Int, heightPx: Int): CameraPosition {
        if (bounds != null) return fit(bounds, widthPx, heightPx)
        return position ?: current.copy(target = target ?: current.target)
    }

    /**
     * The camera that shows the whole of the bounds inside the map less its padding (left, top,
     * right, bottom): centred on the bounds, at the largest zoom at which both their Web Mercator
     * width and height fit (256-pixel tiles, 2^zoom tiles across).
     */
    private fun fit(bounds: LatLngBounds, widthPx: Int, heightPx: Int): CameraPosition {
        val width = (widthPx - padding[0] - padding[2]).coerceAtLeast(1)
        val height = (heightPx - padding[1] - padding[3]).coerceAtLeast(1)
        val spanX = (bounds.northEast.longitude - bounds.southWest.longitude) / 360.0
        val spanY = abs(mercatorY(bounds.northEast.latitude) - mercatorY(bounds.southWest.latitude))
        val zoomX = if (spanX > 0) log2(width / (256.0 * spanX)) else MAX_ZOOM
        val zoomY = if (spanY > 0) log2(height / (256.0 * spanY)) else MAX_ZOOM
        val zoom = minOf(zoomX, zoomY, MAX_ZOOM).coerceAtLeast(0.0)
        // The centre in Mercator terms, so that both corners sit inside the fitted frame.
        val centreY = (mercatorY(bounds.northEast.latitude) + mercatorY(bounds.southWest.latitude)) / 2
        val centreLatitude = (2 * atan(exp(PI * (1 - 2 * centreY))) - PI / 2) * 180.0 / PI
        val centreLongitude = (bounds.northEast.longitude + bounds.southWest.longitude) / 2
        return CameraPosition(LatLng(centreLatitude, centreLongitude), zoom)
    }

    /** The latitude's Web Mercator y, from 0 at the top of the world to 1 at the bottom. */
    private fun mercatorY(latitude: Double): Double {
        val rad = latitude * PI / 180.0
        return (1.0 - ln(tan(PI / 4 + rad / 2)) / PI) / 2.0
    }

    companion object {
        /** The reason a move that the app asked for is reported with. */
        const val REASON_DEVELOPER = -1

        @JvmStatic
        fun scrollTo(target: LatLng): CameraUpdate = CameraUpdate(target, null)

        @JvmStatic
        fun toCameraPosition(position: CameraPosition): CameraUpdate = CameraUpdate(null, position)

        @JvmStatic
        fun fitBounds(bounds: LatLngBounds, left: Int, top: Int, right: Int, bottom: Int): CameraUpdate =
            CameraUpdate(null, null, bounds, intArrayOf(left, top, right, bottom))

        /** The SDK's largest zoom. */
        private const val MAX_ZOOM = 21.0
    }
}
