// Stand-in for the Naver map SDK's marker (not served here): a place, an image and the image's
// anchor point. Nothing is drawn.
package com.naver.maps.map.overlay

import android.graphics.PointF
import com.naver.maps.geometry.LatLng

class Marker : Overlay() {
    var position: LatLng = LatLng(0.0, 0.0)
    /** Its image; until one is set, the SDK's default art, which the stand-in has none of. */
    var icon: OverlayImage = DEFAULT_ICON
        @JvmName("assignIcon") set

    /** The SDK's Java setter, as Kotlin callers of the real SDK write it. */
    fun setIcon(icon: OverlayImage) {
        this.icon = icon
    }
    var anchor: PointF = PointF(0.5f, 1f)

    companion object {
        @JvmField
        val DEFAULT_ICON: OverlayImage = OverlayImage.fromResource(0)
    }
}
