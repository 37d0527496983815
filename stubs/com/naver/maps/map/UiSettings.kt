// Stand-in for the Naver map SDK's UI settings (com.naver.maps:map-sdk, not served here): which
// built-in map controls show. The map stand-in draws none; it only keeps the flags.
package com.naver.maps.map

class UiSettings {
    var isCompassEnabled: Boolean = true
    var isLocationButtonEnabled: Boolean = false
    var isScaleBarEnabled: Boolean = true
    var isZoomControlEnabled: Boolean = true
}
