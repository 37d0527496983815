// Stand-in for the Naver map SDK's LatLng (a point on the map in degrees), which is not served
// here. It holds the two coordinates; equality and hashCode come from them.
package com.naver.maps.geometry

data class LatLng(val latitude: Double, val longitude: Double)
