// Stand-in for the Naver map SDK (com.naver.maps:map-sdk, not served here): called with the map
// once a MapView has one.
package com.naver.maps.map

fun interface OnMapReadyCallback {
    fun onMapReady(naverMap: NaverMap)
}
