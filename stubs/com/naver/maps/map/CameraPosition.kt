// Stand-in for the Naver map SDK's camera position (not served here): where the camera looks and
// how far it is zoomed.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng

data class CameraPosition(val target: LatLng, val zoom: Double)
