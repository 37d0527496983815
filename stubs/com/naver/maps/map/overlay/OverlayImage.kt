// Stand-in for the Naver map SDK's marker image (com.naver.maps:map-sdk, not served here). It only
// holds the drawable it was made from; nothing is drawn.
package com.naver.maps.map.overlay

class OverlayImage private constructor(val resourceId: Int) {
    companion object {
        @JvmStatic
        fun fromResource(resourceId: Int): OverlayImage = OverlayImage(resourceId)
    }

    override fun equals(other: Any?): Boolean = other is OverlayImage && other.resourceId == resourceId

    override fun hashCode(): Int = resourceId
}
