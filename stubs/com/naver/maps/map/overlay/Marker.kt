// Stand-in for the Naver map SDK's marker (not served here): a place, an image and the image's
// anchor point. Nothing is drawn.
package com.naver.maps.map.overlay

import android.graphics.PointF
import com.naver.maps.geometry.LatLng

class Marker : Overlay() {
    var position: LatLng = LatLng(0.0, 0.0)
    var icon: OverlayImage? = null
    var anchor: PointF = PointF(0.5f, 1f)
}
