// Stand-in for the Naver map SDK's location tracking modes (com.naver.maps:map-sdk, not served
// here). The map stand-in only keeps the chosen mode.
package com.naver.maps.map

enum class LocationTrackingMode { None, NoFollow, Follow, Face }
