// Stand-in for the Naver map SDK's map (com.naver.maps:map-sdk, not served here). It draws
// nothing: it keeps the camera (target and zoom) of a map of a given size in pixels, moves it on
// request, and works out the visible bounds and screen points with the Web Mercator projection
// that web maps use (256-pixel tiles, zoom z = 2^z tiles across). Only the members the app calls.
package com.naver.maps.map

import android.graphics.PointF
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds

class NaverMap(
    val widthPx: Int,
    val heightPx: Int,
    cameraPosition: CameraPosition,
) {
    fun interface OnCameraChangeListener {
        fun onCameraChange(reason: Int, animated: Boolean)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: PointF, coord: LatLng)
    }

    var cameraPosition: CameraPosition = cameraPosition
        private set

    private val cameraChangeListeners = mutableListOf<OnCameraChangeListener>()
    private val cameraIdleListeners = mutableListOf<OnCameraIdleListener>()
    private var mapClickListener: OnMapClickListener? = null

    val projection: Projection get() = Projection(this)

    /** The part of the world the map shows now. */
    val contentBounds: LatLngBounds
        get() {
            val projection = projection
            val southWest = projection.fromScreenLocation(PointF(0f, heightPx.toFloat()))
            val northEast = projection.fromScreenLocation(PointF(widthPx.toFloat(), 0f))
            return LatLngBounds(southWest, northEast)
        }

    fun addOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraChangeListeners.add(listener)
    }

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) {
        cameraIdleListeners.add(listener)
    }

    fun removeOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraChangeListeners.remove(listener)
    }

    fun removeOnCameraIdleListener(listener: OnCameraIdleListener) {
        cameraIdleListeners.remove(listener)
    }

    val uiSettings: UiSettings = UiSettings()

    var locationTrackingMode: LocationTrackingMode = LocationTrackingMode.None

    /** The area the camera may show; null for the whole world. Kept only. */
    var extent: LatLngBounds? = null

    var minZoom: Double = 0.0

    /** The last location the active source reported. */
    var lastLocation: android.location.Location? = null
        private set

    /** Setting a source deactivates the previous one and activates the new one. */
    var locationSource: LocationSource? = null
        set(value) {
            field?.deactivate()
            field = value
            value?.activate { lastLocation = it }
        }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    /** A tap at a screen point: the click listener hears the point and the place under it. */
    fun performClick(point: PointF) {
        mapClickListener?.onMapClick(point, projection.fromScreenLocation(point))
    }

    /**
     * Moves at once (no animation): change listeners hear reason -1 (a move the app asked for); the idle ones
     * hear it afterwards, from the main looper, as the SDK reports idle once the frame is drawn.
     */
    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition, widthPx, heightPx)
        cameraChangeListeners.toList().forEach { it.onCameraChange(CameraUpdate.REASON_DEVELOPER, false) }
        update.finishCallback?.onCameraUpdateFinish()
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            cameraIdleListeners.toList().forEach { it.onCameraIdle() }
        }
    }
}
