// Stand-in for the Naver map SDK's marker image (com.naver.maps:map-sdk, not served here). It only
// holds the drawable it was made from; nothing is drawn.
package com.naver.maps.map.overlay

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

class OverlayImage private constructor(val resourceId: Int) {
    companion object {
        @JvmStatic
        fun fromResource(resourceId: Int): OverlayImage = OverlayImage(resourceId)
    }

    /** The image drawn at its own size; null when it has no drawable (the default marker art). */
    fun getBitmap(context: Context): Bitmap? =
        if (resourceId == 0) null else ContextCompat.getDrawable(context, resourceId)?.toBitmap()

    override fun equals(other: Any?): Boolean = other is OverlayImage && other.resourceId == resourceId

    override fun hashCode(): Int = resourceId
}
