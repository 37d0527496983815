// Stand-in for the Naver map SDK's camera animation kinds (com.naver.maps:map-sdk, not served
// here). The map stand-in moves at once; a camera update only keeps the kind it was given.
package com.naver.maps.map

enum class CameraAnimation { None, Linear, Easing, Fly }
