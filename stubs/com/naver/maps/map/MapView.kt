// Stand-in for the Naver map SDK's map view (com.naver.maps:map-sdk, not served here). It draws
// nothing: it holds one NaverMap (see NaverMap.kt) the size of the view, made once the view is laid
// out, and hands it to each getMapAsync callback. The lifecycle calls the SDK asks its hosts to
// forward have nothing to start or release here.
package com.naver.maps.map

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import com.naver.maps.geometry.LatLng

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var map: NaverMap? = null

    /** The map comes once the view has its size (as the SDK's surface does), after the caller returns. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        post { doOnLayout { callback.onMapReady(map ?: makeMap()) } }
    }

    private fun makeMap(): NaverMap =
        NaverMap(width, height, CameraPosition(LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE), DEFAULT_ZOOM))
            .also { map = it }

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onDestroy() {}
    fun onLowMemory() {}

    private companion object {
        // The camera a new map starts at (central Seoul, city zoom) until the app moves it.
        const val DEFAULT_LATITUDE = 37.5666102
        const val DEFAULT_LONGITUDE = 126.9783881
        const val DEFAULT_ZOOM = 14.0
    }
}
